/*
 * Records and forwards MonitoringView calls for Moxy. Each override wraps the call in a command
 * and hands it to mViewCommands so its strategy can queue it. It then calls every attached view
 * and lets the strategy finish the command. When no view is attached, the command stays queued and
 * is replayed when a view attaches, so these methods can be called at any time. The nested command
 * classes carry the arguments needed to replay a call and name the strategy that decides how long
 * the call is kept.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `MonitoringView$$State` : MvpViewState<MonitoringView>(), MonitoringView {

    /**
     * beforeApply must run before the attached-view check, so the strategy records the call even
     * when no view is there to receive it.
     */
    override fun showError(errorMessage: String) {
        val command = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, so the command stays queued until a view attaches
        // and the state replays it.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showError(errorMessage)
        }
        // afterApply lets the strategy finish the command: a one-shot command is dropped here,
        // while a single-per-class command stays for later replay.
        mViewCommands.afterApply(command)
    }

    /**
     * The Int overload has its own command class, so a queued String error and a queued Int error
     * do not replace each other, although both carry the showError tag.
     */
    override fun showError(errorMessage: Int) {
        val command = ShowError1Command(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showError(errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNoConnectionError()
        }
        mViewCommands.afterApply(command)
    }

    override fun showBaseError() {
        val command = ShowBaseErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showBaseError()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideError() {
        val command = HideErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideError()
        }
        mViewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun onBackPressed() {
        val command = OnBackPressedCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.onBackPressed()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Uses the one-shot strategy: if no view is attached, the call waits in the queue, reaches the
     * view when one attaches, and is then removed.
     */
    override fun logOut() {
        val command = LogOutCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.logOut()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Like OnBackPressedCommand, it uses the one-shot strategy, so a logout is delivered once and
     * is not replayed on a later attach.
     */
    inner class LogOutCommand internal constructor() :
        ViewCommand<MonitoringView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MonitoringView) {
            mvpView.logOut()
        }
    }
    /**
     * Runs once and is not replayed. The commands below keep only the latest command of their
     * class, appended at the end.
     */
    inner class OnBackPressedCommand internal constructor() :
        ViewCommand<MonitoringView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MonitoringView) {
            mvpView.onBackPressed()
        }
    }

    /**
     * Showing and hiding loading are separate classes, so both can sit in the queue. After
     * showLoading, hideLoading, showLoading, the queue holds hideLoading then showLoading, and a
     * newly attached view ends with loading shown.
     */
    inner class HideLoadingCommand internal constructor() :
        ViewCommand<MonitoringView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MonitoringView) {
            mvpView.hideLoading()
        }
    }

    inner class ShowLoadingCommand internal constructor() :
        ViewCommand<MonitoringView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MonitoringView) {
            mvpView.showLoading()
        }
    }

    inner class HideErrorCommand internal constructor() :
        ViewCommand<MonitoringView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MonitoringView) {
            mvpView.hideError()
        }
    }

    inner class ShowBaseErrorCommand internal constructor() :
        ViewCommand<MonitoringView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MonitoringView) {
            mvpView.showBaseError()
        }
    }

    inner class ShowNoConnectionErrorCommand internal constructor() :
        ViewCommand<MonitoringView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MonitoringView) {
            mvpView.showNoConnectionError()
        }
    }

    /**
     * errorMessage is kept as a field so the Int error can be replayed with the same argument to a
     * view that attaches later.
     */
    inner class ShowError1Command internal constructor(val errorMessage: Int) :
        ViewCommand<MonitoringView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MonitoringView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowErrorCommand internal constructor(val errorMessage: String) :
        ViewCommand<MonitoringView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MonitoringView) {
            mvpView.showError(errorMessage)
        }
    }
}
