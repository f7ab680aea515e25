/*
 * Lists the calls the drawer screen accepts: rendering its items, closing, and hiding or setting
 * the notification badge. showList and closeDrawer are tagged to reach a view once rather than be
 * replayed.
 */
package com.peldenia.tis_manager.presentation.ui.drawer

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView
import com.peldenia.tis_manager.presentation.ui.drawer.entity.DrawerItem

interface DrawerView : BaseView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showList(list: List<DrawerItem>)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeDrawer()
    fun hideNotificationBadge()
    fun updateNotificationBadgeCounter(size: Int)
}
