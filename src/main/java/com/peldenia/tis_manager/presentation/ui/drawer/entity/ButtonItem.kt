/*
 * One shared, field-less DrawerItem; every ButtonItem reference is the same object.
 */
package com.peldenia.tis_manager.presentation.ui.drawer.entity

object ButtonItem : DrawerItem()
