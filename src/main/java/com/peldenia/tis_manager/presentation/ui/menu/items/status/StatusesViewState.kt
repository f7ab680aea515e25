/*
 * Buffers every StatusesView call as a command, so views attached now get it at once and views
 * attached later get the queued state replayed. Each override builds its command, lets the queue's
 * strategy record it through beforeApply, forwards the call to every attached view and then lets
 * afterApply finish it. With no view attached, it stops after recording. The inner command classes
 * carry the call's arguments and choose the strategy: error and loading commands stay queued for
 * replay, while back and log-out commands are dropped after they run.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.status

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `StatusesView$$State` : MvpViewState<StatusesView>(), StatusesView {

    /**
     * Records the command before checking for views, so a call made while the screen is detached
     * is not lost. The early return skips afterApply, which leaves the command queued for the next
     * view that attaches.
     */
    override fun showError(errorMessage: String) {
        val viewCommand = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) { view.showError(errorMessage) }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Needs its own command class because the queued argument is an Int rather than a String.
     */
    override fun showError(errorMessage: Int) {
        val viewCommand = ShowError1Command(errorMessage)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) { view.showError(errorMessage) }
        mViewCommands.afterApply(viewCommand)
    }

    override fun showNoConnectionError() {
        val viewCommand = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) { view.showNoConnectionError() }
        mViewCommands.afterApply(viewCommand)
    }

    override fun showBaseError() {
        val viewCommand = ShowBaseErrorCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) { view.showBaseError() }
        mViewCommands.afterApply(viewCommand)
    }

    override fun hideError() {
        val viewCommand = HideErrorCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) { view.hideError() }
        mViewCommands.afterApply(viewCommand)
    }

    override fun showLoading() {
        val viewCommand = ShowLoadingCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) { view.showLoading() }
        mViewCommands.afterApply(viewCommand)
    }

    override fun hideLoading() {
        val viewCommand = HideLoadingCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) { view.hideLoading() }
        mViewCommands.afterApply(viewCommand)
    }

    override fun onBackPressed() {
        val viewCommand = OnBackPressedCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) { view.onBackPressed() }
        mViewCommands.afterApply(viewCommand)
    }

    override fun logOut() {
        val viewCommand = LogOutCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) { view.logOut() }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Stays queued only until it has run. If logOut is called while no view is attached, it waits
     * in the queue and runs once when the next view attaches.
     */
    inner class LogOutCommand : ViewCommand<StatusesView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: StatusesView) { mvpView.logOut() }
    }

    /**
     * Runs once and is not replayed, so a view that attaches later does not go back again.
     */
    inner class OnBackPressedCommand : ViewCommand<StatusesView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: StatusesView) { mvpView.onBackPressed() }
    }

    /**
     * Show and hide loading are separate commands, each kept once at the end of the queue, so
     * replay follows the order of the last calls. For example, showLoading, hideLoading,
     * showLoading leaves the queue as hide then show, and a reattached view ends up with loading
     * shown.
     */
    inner class HideLoadingCommand : ViewCommand<StatusesView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatusesView) { mvpView.hideLoading() }
    }

    inner class ShowLoadingCommand : ViewCommand<StatusesView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatusesView) { mvpView.showLoading() }
    }

    inner class HideErrorCommand : ViewCommand<StatusesView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatusesView) { mvpView.hideError() }
    }

    inner class ShowBaseErrorCommand : ViewCommand<StatusesView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatusesView) { mvpView.showBaseError() }
    }

    inner class ShowNoConnectionErrorCommand : ViewCommand<StatusesView>(
        "showNoConnectionError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: StatusesView) { mvpView.showNoConnectionError() }
    }

    /**
     * Carries the resource-id argument so that replay calls the Int overload of showError.
     */
    inner class ShowError1Command(val errorMessage: Int) :
        ViewCommand<StatusesView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatusesView) { mvpView.showError(errorMessage) }
    }

    inner class ShowErrorCommand(val errorMessage: String) :
        ViewCommand<StatusesView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatusesView) { mvpView.showError(errorMessage) }
    }
}
