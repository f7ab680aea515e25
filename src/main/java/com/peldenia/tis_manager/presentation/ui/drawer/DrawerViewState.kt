/*
 * Stands between a presenter and any attached DrawerView instances by turning each call into a
 * queued command. Every method builds the command and passes it to mViewCommands.beforeApply, so
 * the queue records it under its strategy. It then returns early if no view is attached; otherwise
 * it calls each attached view and runs afterApply. What stays in the queue is what a newly
 * attached view receives. So each command's strategy decides whether a call is replayed, replaced
 * by a later one of its class, or dropped after one delivery.
 */
package com.peldenia.tis_manager.presentation.ui.drawer

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.peldenia.tis_manager.presentation.ui.drawer.entity.DrawerItem

/**
 * Implements DrawerView itself, so a presenter can call it like a view; mViews and mViewCommands
 * are inherited from MvpViewState.
 */
class `DrawerView$$State` : MvpViewState<DrawerView>(), DrawerView {
    /**
     * With two views attached, showList(items) records one ShowListCommand and calls showList on
     * both views. afterApply then lets the one-execution strategy remove it from the queue.
     */
    override fun showList(list: List<DrawerItem>) {
        val command = ShowListCommand(list)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-execution command stays queued and reaches the
        // next view that attaches; a closeDrawer sent while detached would otherwise be lost.
        if (hasNotView()) return

        mViews.forEach { it.showList(list) }

        mViewCommands.afterApply(command)
    }

    override fun closeDrawer() {
        val command = CloseDrawerCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.closeDrawer() }

        mViewCommands.afterApply(command)
    }

    override fun hideNotificationBadge() {
        val command = HideNotificationBadgeCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.hideNotificationBadge() }

        mViewCommands.afterApply(command)
    }

    /**
     * size goes to the views unchecked, so zero or negative values arrive exactly as passed.
     */
    override fun updateNotificationBadgeCounter(size: Int) {
        val command = UpdateNotificationBadgeCounterCommand(size)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.updateNotificationBadgeCounter(size) }

        mViewCommands.afterApply(command)
    }

    override fun showError(errorMessage: String){
        val command = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showError(errorMessage) }

        mViewCommands.afterApply(command)
    }

    /**
     * The Int overload is wrapped in its own ShowError1Command class, although it shares the
     * showError tag with the String version.
     */
    override fun showError(errorMessage: Int){
        val command = ShowError1Command(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showError(errorMessage) }

        mViewCommands.afterApply(command)
    }

    override fun showNoConnectionError(){
        val command = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showNoConnectionError() }

        mViewCommands.afterApply(command)
    }

    override fun showBaseError(){
        val command = ShowBaseErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showBaseError() }

        mViewCommands.afterApply(command)
    }

    override fun hideError(){
        val command = HideErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.hideError() }

        mViewCommands.afterApply(command)
    }

    override fun showLoading(){
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showLoading() }

        mViewCommands.afterApply(command)
    }

    override fun hideLoading(){
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.hideLoading() }

        mViewCommands.afterApply(command)
    }

    override fun onBackPressed(){
        val command = OnBackPressedCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.onBackPressed() }

        mViewCommands.afterApply(command)
    }
    /**
     * Like onBackPressed, logOut uses the one-execution strategy, so each call reaches a view
     * once, either now or on the next attach.
     */
    override fun logOut(){
        val command = LogOutCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.logOut() }

        mViewCommands.afterApply(command)
    }


    /**
     * Each command class keeps the call's arguments and repeats the call in apply on whatever view
     * the queue gives it. The string is its tag, and the class argument names its strategy.
     */
    inner class LogOutCommand :
        ViewCommand<DrawerView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.logOut()
        }
    }
    inner class OnBackPressedCommand :
        ViewCommand<DrawerView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.onBackPressed()
        }
    }
    /**
     * AddToEndSingleStrategy keeps only the latest command of each class. For example,
     * showLoading, hideLoading, showLoading leaves HideLoadingCommand then ShowLoadingCommand, so
     * a new view ends with the loader shown.
     */
    inner class HideLoadingCommand :
        ViewCommand<DrawerView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.hideLoading()
        }
    }

    inner class ShowLoadingCommand :
        ViewCommand<DrawerView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.showLoading()
        }
    }

    inner class HideErrorCommand :
        ViewCommand<DrawerView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.hideError()
        }
    }

    inner class ShowBaseErrorCommand :
        ViewCommand<DrawerView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.showBaseError()
        }
    }

    inner class ShowNoConnectionErrorCommand :
        ViewCommand<DrawerView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.showNoConnectionError()
        }
    }

    inner class ShowError1Command(val errorMessage: Int) :
        ViewCommand<DrawerView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowErrorCommand(val errorMessage: String) :
        ViewCommand<DrawerView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.showError(errorMessage)
        }
    }

    /**
     * AddToEndStrategy appends without removing anything. For example,
     * updateNotificationBadgeCounter(3), hideNotificationBadge(),
     * updateNotificationBadgeCounter(5) all replay in that order to a new view, ending at 5.
     */
    inner class UpdateNotificationBadgeCounterCommand(val size: Int) :
        ViewCommand<DrawerView>("updateNotificationBadgeCounter", AddToEndStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.updateNotificationBadgeCounter(size)
        }
    }

    inner class HideNotificationBadgeCommand :
        ViewCommand<DrawerView>("hideNotificationBadge", AddToEndStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.hideNotificationBadge()
        }
    }

    inner class CloseDrawerCommand :
        ViewCommand<DrawerView>("closeDrawer", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.closeDrawer()
        }
    }

    /**
     * Stores the list reference passed to showList rather than a copy.
     */
    inner class ShowListCommand(val list: List<DrawerItem>) :
        ViewCommand<DrawerView>("showList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DrawerView) {
            mvpView.showList(list)
        }
    }
}
