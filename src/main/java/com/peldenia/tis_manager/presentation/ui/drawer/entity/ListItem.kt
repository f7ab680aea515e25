/*
 * Drawer row made of a ScreenType, a selection flag, a string resource title and a badge count
 * that defaults to 0.
 */
package com.peldenia.tis_manager.presentation.ui.drawer.entity

import androidx.annotation.StringRes

data class ListItem(
    val screenType: ScreenType,
    val isSelected: Boolean,
    @StringRes val title: Int,
    val badgeCounter: Int = 0
) : DrawerItem()
