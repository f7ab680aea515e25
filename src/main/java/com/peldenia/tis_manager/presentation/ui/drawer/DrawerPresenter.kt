package com.peldenia.tis_manager.presentation.ui.drawer

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ButtonItem
import com.peldenia.tis_manager.presentation.ui.drawer.entity.DrawerItem
import com.peldenia.tis_manager.presentation.ui.drawer.entity.HeaderItem
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ListItem
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.util.Prefs
import com.peldenia.tis_manager.presentation.util.ioToMain
import com.peldenia.tis_manager.presentation.util.logErrorSubscribe
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit

@InjectViewState
class DrawerPresenter(
    private val changes: Changes,
    private val prefs: Prefs,
    private val navRouter: NavRouter
) : BasePresenter<DrawerView>() {

    /**
     * Starts with the header, then Monitoring selected. Count updates look up Notifications and
     * Chat items by screen type.
     */
    private var drawerItems: List<DrawerItem> = listOf(
        getDefaultHeader(),
        ListItem(ScreenType.MONITORING, true, R.string.monitoring_toolbar),
        ListItem(ScreenType.NOTIFICATIONS, false, R.string.notification_toolbar),
        ListItem(ScreenType.CHAT, false, R.string.chat_toolbar),
        ListItem(ScreenType.STATS, false, R.string.stats_toolbar),
        ListItem(ScreenType.STATUS, false, R.string.status_title_placeholder),
        ListItem(ScreenType.SETTING, false, R.string.settings_toolbar),
        ButtonItem
    )

    private fun getDefaultHeader(): HeaderItem {
        // Missing org or role names fall back to empty strings.
        return HeaderItem(prefs.getOrgName() ?: "", prefs.getRoleName() ?: "")
    }

    override fun onViewStarted() {
        disposable += changes.currentScreen
            .ioToMain()
            .subscribe { selectedScreen ->
                drawerItems = drawerItems.map { item ->
                    if (item is ListItem) {
                        // Selecting Notifications or Chat resets its own badge to 0, so the total
                        // recomputed below drops accordingly.
                        if (item.screenType == selectedScreen) {
                            when (item.screenType) {
                                ScreenType.NOTIFICATIONS,
                                ScreenType.CHAT -> item.copy(isSelected = true, badgeCounter = 0)
                                else -> item.copy(isSelected = true)
                            }
                        } else {
                            item.copy(isSelected = false)
                        }
                    } else {
                        item
                    }
                }

                viewState.showList(drawerItems)
                // Recompute the total badge because selection may have just zeroed a counter.
                checkNotifications()
            }

        disposable += changes.currentRoute
            .ioToMain()
            .logErrorSubscribe { (route) ->
                drawerItems = drawerItems.map { item ->
                    if (item is HeaderItem) {
                        route?.let {
                            item.copy(orgName = item.orgName, roleName = item.roleName)
                        } ?: getDefaultHeader()
                    } else {
                        item
                    }
                }
                viewState.showList(drawerItems)
            }

        // Each count stream replaces the badge value rather than adding to it.
        disposable += changes.newNotificationsCount
            .ioToMain()
            .logErrorSubscribe { count ->
                drawerItems.find {
                    it is ListItem && it.screenType == ScreenType.NOTIFICATIONS
                }?.let {
                    // While Notifications is the current screen, incoming counts are shown as 0.
                    if ((it as ListItem).isSelected) {
                        updateNotificationCount(0)
                    } else {
                        updateNotificationCount(count)
                    }
                }
            }


        disposable += changes.newMessagesCount
            .ioToMain()
            .logErrorSubscribe { count ->
                drawerItems.find {
                    it is ListItem && it.screenType == ScreenType.CHAT
                }?.let {
                    // While Chat is the current screen, incoming counts are shown as 0.
                    if ((it as ListItem).isSelected) {
                        updateMessageCount(0)
                    } else {
                        updateMessageCount(count)
                    }
                }
            }
    }

    private fun updateNotificationCount(size: Int) {
        drawerItems = drawerItems.map { item ->
            if (item is ListItem && item.screenType == ScreenType.NOTIFICATIONS) {
                item.copy(badgeCounter = size)
            } else {
                item
            }
        }

        viewState.showList(drawerItems)
        checkNotifications()
    }

    private fun checkNotifications() {
        // Total of all list badges; the header adds nothing. Example: Notifications 3 and Chat 2
        // give 5.
        val counter = drawerItems.fold(0) { total, item ->
            if (item is ListItem) {
                total + item.badgeCounter
            } else {
                total
            }
        }

        // A total of zero or less hides the badge.
        if (counter <= 0) {
            viewState.hideNotificationBadge()
        }

        viewState.updateNotificationBadgeCounter(counter)
    }

    private fun updateMessageCount(size: Int) {
        drawerItems = drawerItems.map { item ->
            if (item is ListItem && item.screenType == ScreenType.CHAT) {
                item.copy(badgeCounter = size)
            } else {
                item
            }
        }

        viewState.showList(drawerItems)
        checkNotifications()
    }

    fun onItemSelected(drawerItem: DrawerItem) {
        drawerItems = drawerItems.map { item ->
            if (item is ListItem) {
                // Compared with equals, so an item taken from an older list whose badge or
                // selection has since changed matches nothing and all items are deselected.
                if (item == drawerItem) {
                    item.copy(isSelected = true)
                } else {
                    item.copy(isSelected = false)
                }
            } else {
                item
            }
        }

        // Passing a HeaderItem throws ClassCastException.
        switchScreenWithDelay((drawerItem as ListItem).screenType)
    }

    private fun switchScreenWithDelay(screenType: ScreenType) {
        viewState.closeDrawer()

        // The timer is held in disposable, so navigation is cancelled if the presenter disposes
        // first.
        disposable += Completable
            .timer(CLOSE_DRAWER_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Screen types without a branch here close the drawer but do not navigate.
                when (screenType) {
                    ScreenType.MONITORING -> navRouter.openMonitoringScreen()
                    ScreenType.NOTIFICATIONS -> navRouter.openNotificationScreen()
                    ScreenType.CHAT -> navRouter.openChatScreen()
                    ScreenType.STATS -> navRouter.openStatsScreen()
                    ScreenType.STATUS -> navRouter.openStatusScreen()
                    ScreenType.SETTING -> navRouter.openSettingsScreen()
                    else -> Unit
                }
            }
    }

    fun onDrawerOpening() {
        viewState.showList(drawerItems)
    }

    fun onSos() {
        viewState.closeDrawer()
        // SOS has no list item, so every item is deselected; the list is redrawn on the next
        // drawer opening.
        drawerItems = drawerItems.map { item ->
            if (item is ListItem) {
                item.copy(isSelected = false)
            } else {
                item
            }
        }
        navRouter.openSosScreen()
    }

    companion object {
        // Delay before switching screens so the drawer can close first
        private const val CLOSE_DRAWER_DELAY = 300L
    }
}
