/*
 * Queues and relays every NotificationView call, including the ones inherited from BaseView, for
 * the Moxy view state of the notifications screen. Each method wraps its arguments in a command,
 * records it in mViewCommands under that command's strategy, forwards the call to every attached
 * view, then lets the strategy act again after delivery. The command queue is shared state: when a
 * view attaches later, Moxy replays what the strategies kept, so each strategy decides whether a
 * call is repeated, replaced or dropped.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.notification

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiNotification

class `NotificationView$$State` :
    MvpViewState<NotificationView>(),
    NotificationView {

    /**
     * Uses AddToEndStrategy, so every call stays queued and a reattached view receives each list
     * in call order, ending with the latest.
     */
    override fun showNotifications(notifications: List<UiNotification>) {
        val command = ShowNotificationsCommand(notifications)
        // Recording happens before the view check, so the command is still queued when no view is
        // attached and reaches the next view that attaches.
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, so a OneExecutionStateStrategy command stays
        // queued until some view actually receives it.
        if (hasNotView()) return

        for (view in mViews) {
            view.showNotifications(notifications)
        }

        // After delivery the strategy may drop the command: OneExecutionStateStrategy removes it
        // here, while the AddToEnd strategies keep it for replay.
        mViewCommands.afterApply(command)
    }

    /**
     * Queued with AddToEndStrategy like showNotifications, so each scroll is replayed in its place
     * among the queued lists.
     */
    override fun scrollToTop() {
        val command = ScrollToTopCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.scrollToTop()
        }

        mViewCommands.afterApply(command)
    }

    override fun showError(errorMessage: String) {
        val command = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showError(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Int overload of showError, recorded as ShowError1Command, a separate class from the String
     * version.
     */
    override fun showError(errorMessage: Int) {
        val command = ShowError1Command(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showError(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showNoConnectionError()
        }

        mViewCommands.afterApply(command)
    }

    override fun showBaseError() {
        val command = ShowBaseErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showBaseError()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideError() {
        val command = HideErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.hideError()
        }

        mViewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.hideLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun onBackPressed() {
        val command = OnBackPressedCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.onBackPressed()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Queued with OneExecutionStateStrategy, so a log-out issued while no view is attached is
     * delivered once on the next attach.
     */
    override fun logOut() {
        val command = LogOutCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.logOut()
        }

        mViewCommands.afterApply(command)
    }

    inner class LogOutCommand : ViewCommand<NotificationView>(
        "logOut",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: NotificationView) =
            mvpView.logOut()
    }

    /**
     * Runs once and is not replayed, so a view that attaches later does not go back again.
     */
    inner class OnBackPressedCommand : ViewCommand<NotificationView>(
        "onBackPressed",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: NotificationView) =
            mvpView.onBackPressed()
    }

    /**
     * AddToEndSingleStrategy removes an earlier command of the same class before appending, so
     * showLoading, hideLoading, showLoading leaves the queue as hideLoading then showLoading, and
     * a replay ends with loading shown.
     */
    inner class HideLoadingCommand : ViewCommand<NotificationView>(
        "hideLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: NotificationView) = mvpView.hideLoading()
    }

    inner class ShowLoadingCommand : ViewCommand<NotificationView>(
        "showLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: NotificationView) =
            mvpView.showLoading()
    }

    inner class HideErrorCommand : ViewCommand<NotificationView>(
        "hideError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: NotificationView) =
            mvpView.hideError()
    }

    inner class ShowBaseErrorCommand : ViewCommand<NotificationView>(
        "showBaseError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: NotificationView) =
            mvpView.showBaseError()
    }

    inner class ShowNoConnectionErrorCommand : ViewCommand<NotificationView>(
        "showNoConnectionError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: NotificationView) =
            mvpView.showNoConnectionError()
    }

    /**
     * Shares the "showError" tag with ShowErrorCommand, but AddToEndSingleStrategy matches by
     * command class, so a String error and an Int error can both stay queued.
     */
    inner class ShowError1Command(val errorMessage: Int) :
        ViewCommand<NotificationView>(
            "showError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: NotificationView) =
            mvpView.showError(errorMessage)
    }

    inner class ShowErrorCommand(val errorMessage: String) :
        ViewCommand<NotificationView>(
            "showError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: NotificationView) =
            mvpView.showError(errorMessage)
    }

    /**
     * AddToEndStrategy keeps every scroll, so several calls made while detached are all replayed.
     */
    inner class ScrollToTopCommand : ViewCommand<NotificationView>(
        "scrollToTop",
        AddToEndStrategy::class.java
    ) {
        override fun apply(mvpView: NotificationView) = mvpView.scrollToTop()
    }

    /**
     * Keeps the list passed in and hands the same reference to each view on replay.
     */
    inner class ShowNotificationsCommand(val notifications: List<UiNotification>) :
        ViewCommand<NotificationView>(
            "showNotifications",
            AddToEndStrategy::class.java
        ) {
        override fun apply(mvpView: NotificationView) =
            mvpView.showNotifications(notifications)
    }
}
