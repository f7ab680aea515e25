/*
 * Sealed base of drawer entries, letting a when cover every kind without an else.
 */
package com.peldenia.tis_manager.presentation.ui.drawer.entity

sealed class DrawerItem
