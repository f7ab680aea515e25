/*
 * Moxy view state for MenuView that the presenter talks to in place of the real view. Each view
 * method wraps its call in a command and hands it to mViewCommands.beforeApply. If no view is
 * attached it stops there, so the command waits in the queue for the next view to attach.
 * Otherwise it calls every attached view and then mViewCommands.afterApply. The strategy named in
 * each command class decides whether a later view gets it replayed: AddToEndSingleStrategy for
 * error and loading state, OneExecutionStateStrategy for back navigation and logout.
 */
package com.peldenia.tis_manager.presentation.ui.menu

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * The presenter calls these methods. Each call reaches the views attached now and also leaves a
 * command that can bring a view attached later up to date.
 */
class `MenuView$$State` : MvpViewState<MenuView>(), MenuView {

    override fun showError(errorMessage: String) {
        val currentView = ShowErrorCommand(errorMessage)
        // beforeApply must run before the view check, so the command is recorded even while the
        // screen is detached.
        mViewCommands.beforeApply(currentView)

        // With no attached view the call ends here; the queued command is applied when a view
        // attaches.
        if (hasNotView()) return

        mViews.forEach { it.showError(errorMessage) }

        // Runs only after delivery, letting the strategy keep or drop the command now that current
        // views have seen it.
        mViewCommands.afterApply(currentView)
    }

    /**
     * Keeps the message so the same call can be replayed on a view attached later;
     * AddToEndSingleStrategy moves the newest instance to the end of the queue.
     */
    inner class ShowErrorCommand(val errorMessage: String) :
        ViewCommand<MenuView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MenuView) {
            mvpView.showError(errorMessage)
        }
    }

    override fun showError(errorMessage: Int) {
        val currentView = ShowError1Command(errorMessage)
        mViewCommands.beforeApply(currentView)

        if (hasNotView()) return

        mViews.forEach { it.showError(errorMessage) }

        mViewCommands.afterApply(currentView)
    }

    /**
     * Own command class for the Int overload of showError, holding the Int so it can be replayed
     * like the String version.
     */
    inner class ShowError1Command(val errorMessage: Int) :
        ViewCommand<MenuView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MenuView) {
            mvpView.showError(errorMessage)
        }
    }

    override fun showNoConnectionError() {
        val currentView = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(currentView)

        if (hasNotView()) return

        mViews.forEach { it.showNoConnectionError() }

        mViewCommands.afterApply(currentView)
    }

    inner class ShowNoConnectionErrorCommand :
        ViewCommand<MenuView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MenuView) {
            mvpView.showNoConnectionError()
        }
    }

    override fun showBaseError() {
        val currentView = ShowBaseErrorCommand()
        mViewCommands.beforeApply(currentView)

        if (hasNotView()) return

        mViews.forEach { it.showBaseError() }

        mViewCommands.afterApply(currentView)
    }

    inner class ShowBaseErrorCommand :
        ViewCommand<MenuView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MenuView) {
            mvpView.showBaseError()
        }
    }

    override fun hideError() {
        val currentView = HideErrorCommand()
        mViewCommands.beforeApply(currentView)

        if (hasNotView()) return

        mViews.forEach { it.hideError() }

        mViewCommands.afterApply(currentView)
    }

    inner class HideErrorCommand :
        ViewCommand<MenuView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MenuView) {
            mvpView.hideError()
        }
    }

    override fun showLoading() {
        val currentView = ShowLoadingCommand()
        mViewCommands.beforeApply(currentView)

        if (hasNotView()) return

        mViews.forEach { it.showLoading() }

        mViewCommands.afterApply(currentView)
    }

    inner class ShowLoadingCommand :
        ViewCommand<MenuView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MenuView) {
            mvpView.showLoading()
        }
    }

    /**
     * Separate command class from ShowLoadingCommand, so both may sit in the queue; whichever was
     * called last is at the end and wins on replay.
     */
    override fun hideLoading() {
        val currentView = HideLoadingCommand()
        mViewCommands.beforeApply(currentView)

        if (hasNotView()) return

        mViews.forEach { it.hideLoading() }

        mViewCommands.afterApply(currentView)
    }

    inner class HideLoadingCommand :
        ViewCommand<MenuView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MenuView) {
            mvpView.hideLoading()
        }
    }

    override fun onBackPressed() {
        val currentView = OnBackPressedCommand()
        mViewCommands.beforeApply(currentView)

        if (hasNotView()) return

        mViews.forEach { it.onBackPressed() }

        mViewCommands.afterApply(currentView)
    }

    /**
     * OneExecutionStateStrategy delivers this once rather than restoring it on every later attach,
     * unlike the error and loading commands above.
     */
    inner class OnBackPressedCommand :
        ViewCommand<MenuView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MenuView) {
            mvpView.onBackPressed()
        }
    }

    override fun logOut() {
        val currentView = LogOutCommand()
        mViewCommands.beforeApply(currentView)

        if (hasNotView()) return

        mViews.forEach { it.logOut() }

        mViewCommands.afterApply(currentView)
    }

    /**
     * Also one-shot, so re-attaching a view after logout does not trigger logOut again.
     */
    inner class LogOutCommand :
        ViewCommand<MenuView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MenuView) {
            mvpView.logOut()
        }
    }

}
