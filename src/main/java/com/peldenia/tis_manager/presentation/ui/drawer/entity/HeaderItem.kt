/*
 * Drawer entry holding orgName and roleName; items with equal fields are equal.
 */
package com.peldenia.tis_manager.presentation.ui.drawer.entity

data class HeaderItem(
    val orgName: String,
    val roleName: String
) : DrawerItem()
