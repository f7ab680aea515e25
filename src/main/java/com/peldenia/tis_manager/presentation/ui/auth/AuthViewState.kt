/*
 * Stands between AuthPresenter and any attached AuthView instances. Each view method wraps its
 * call in a command object, records it in the command queue, forwards it to every attached view
 * and then reports it as applied. The queue lets a view that attaches later, for example after
 * recreation, receive the commands it missed. Each command's strategy decides what stays queued:
 * one-execution commands are removed once applied, and add-to-end-single commands replace earlier
 * commands of the same class.
 */
package com.peldenia.tis_manager.presentation.ui.auth

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `AuthView$$State` : MvpViewState<AuthView>(), AuthView {

    /**
     * The command is recorded first and delivered second. beforeApply stores the command even when
     * no view is attached, and the early return leaves it queued so that it replays on the next
     * attach. With two views attached, both get the message, and afterApply runs once, after the
     * loop.
     */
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
     * The Int overload has its own command class, so a queued String error does not replace it,
     * even though both use the showError tag.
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

    /**
     * Calling showLoading twice leaves a single queued ShowLoadingCommand, because the newer
     * command replaces the older one.
     */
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

    /**
     * Back press and log-out use one-execution commands. A call made while no view is attached
     * waits in the queue, runs on the next view that attaches, and is then removed.
     */
    override fun onBackPressed() {
        val command = OnBackPressedCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.onBackPressed()
        }

        mViewCommands.afterApply(command)
    }

    override fun logOut() {
        val command = LogOutCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.logOut()
        }

        mViewCommands.afterApply(command)
    }

    inner class LogOutCommand internal constructor() : ViewCommand<AuthView>("logOut", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AuthView) {
            mvpView.logOut()
        }
    }

    /**
     * Runs once and is not replayed. The add-to-end-single commands below drop an earlier command
     * of the same class only, so show and hide loading both stay queued and replay in call order.
     */
    inner class OnBackPressedCommand internal constructor() : ViewCommand<AuthView>("onBackPressed", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AuthView) {
            mvpView.onBackPressed()
        }
    }

    inner class HideLoadingCommand internal constructor() : ViewCommand<AuthView>("hideLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AuthView) {
            mvpView.hideLoading()
        }
    }

    inner class ShowLoadingCommand internal constructor() : ViewCommand<AuthView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AuthView) {
            mvpView.showLoading()
        }
    }

    inner class HideErrorCommand internal constructor() : ViewCommand<AuthView>("hideError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AuthView) {
            mvpView.hideError()
        }
    }

    /**
     * Base errors and no-connection errors use separate classes, so neither removes the other from
     * the queue, and hideError removes neither.
     */
    inner class ShowBaseErrorCommand internal constructor() : ViewCommand<AuthView>("showBaseError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AuthView) {
            mvpView.showBaseError()
        }
    }

    inner class ShowNoConnectionErrorCommand internal constructor() : ViewCommand<AuthView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AuthView) {
            mvpView.showNoConnectionError()
        }
    }

    /**
     * The captured argument is what later replays deliver, so a view that attaches afterwards sees
     * the same message the presenter sent.
     */
    inner class ShowError1Command internal constructor(val errorMessage: Int) : ViewCommand<AuthView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AuthView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowErrorCommand internal constructor(val errorMessage: String) : ViewCommand<AuthView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AuthView) {
            mvpView.showError(errorMessage)
        }
    }
}
