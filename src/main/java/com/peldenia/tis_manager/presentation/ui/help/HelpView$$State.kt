/*
 * Sits between the presenter's viewState and every attached HelpView. Each HelpView method wraps
 * its arguments in a ViewCommand, registers it with the shared queue mViewCommands, forwards the
 * call to each attached view, then reports it as applied. What the queue keeps for replay when a
 * view attaches depends on each command's strategy. AddToEndSingleStrategy commands stay after
 * running, with at most one entry per command class. OneExecutionStateStrategy commands leave the
 * queue once they have run on a view.
 */
package com.peldenia.tis_manager.presentation.ui.help

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `HelpView$$State` : MvpViewState<HelpView>(), HelpView {

    // Класс ViewState, описывает команды доступные для выполнения

    override fun callToDispatcher(dispatcherPhone: String) {
        val callToDispatcherCommand = CallToDispatcherCommand(dispatcherPhone)
        // Recording happens before the hasNotView check. A call made with no view attached is
        // therefore kept and run on the next attach.
        mViewCommands.beforeApply(callToDispatcherCommand)
        if (hasNotView()) return
        // mViews can hold more than one view, and each gets the same call; two attached views
        // would both open the dialer.
        for (view in mViews) {
            view.callToDispatcher(dispatcherPhone)
        }
        // For this one-execution command, afterApply takes it out of the queue, so it is not
        // replayed to views that attach later.
        mViewCommands.afterApply(callToDispatcherCommand)
    }

    override fun showError(errorMessage: String) {
        val showErrorCommand: ShowErrorCommand = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(showErrorCommand)
        // For this AddToEndSingle command, the queue keeps the entry whether or not a view is
        // attached. beforeApply has already dropped the older ShowErrorCommand, so a later attach
        // shows only the latest string message.
        if (hasNotView()) return
        for (view in mViews) {
            view.showError(errorMessage)
        }
        mViewCommands.afterApply(showErrorCommand)
    }

    override fun showError(errorMessage: Int) {
        val showErrorCommand: ShowError1Command =
            ShowError1Command(errorMessage)
        // ShowError1Command shares the tag "showError" with ShowErrorCommand but is a different
        // class. AddToEndSingleStrategy replaces entries by class, so an id error and a string
        // error can both stay queued and both replay on attach, in queue order.
        mViewCommands.beforeApply(showErrorCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.showError(errorMessage)
        }
        mViewCommands.afterApply(showErrorCommand)
    }

    override fun showNoConnectionError() {
        val showNoConnectionErrorCommand: ShowNoConnectionErrorCommand =
            ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(showNoConnectionErrorCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.showNoConnectionError()
        }
        mViewCommands.afterApply(showNoConnectionErrorCommand)
    }

    override fun showBaseError() {
        val showBaseErrorCommand: ShowBaseErrorCommand =
            ShowBaseErrorCommand()
        mViewCommands.beforeApply(showBaseErrorCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.showBaseError()
        }
        mViewCommands.afterApply(showBaseErrorCommand)
    }

    /**
     * hideError does not remove queued errors. After showError(id) then hideError, the queue is
     * [showError, hideError], so a replay shows the error and then hides it.
     */
    override fun hideError() {
        val hideErrorCommand: HideErrorCommand =
            HideErrorCommand()
        mViewCommands.beforeApply(hideErrorCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideError()
        }
        mViewCommands.afterApply(hideErrorCommand)
    }

    override fun showLoading() {
        val showLoadingCommand: ShowLoadingCommand =
            ShowLoadingCommand()
        // Example: showLoading then hideLoading leaves [showLoading, hideLoading], and a replay
        // ends hidden. A second showLoading removes the old entry and gives [hideLoading,
        // showLoading], and a replay ends with loading shown.
        mViewCommands.beforeApply(showLoadingCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.showLoading()
        }
        mViewCommands.afterApply(showLoadingCommand)
    }

    override fun hideLoading() {
        val hideLoadingCommand: HideLoadingCommand =
            HideLoadingCommand()
        mViewCommands.beforeApply(hideLoadingCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideLoading()
        }
        mViewCommands.afterApply(hideLoadingCommand)
    }

    override fun onBackPressed() {
        val onBackPressedCommand: OnBackPressedCommand =
            OnBackPressedCommand()
        mViewCommands.beforeApply(onBackPressedCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.onBackPressed()
        }
        mViewCommands.afterApply(onBackPressedCommand)
    }

    override fun logOut() {
        val logOutCommand: LogOutCommand =
            LogOutCommand()
        // If no view is attached, this one-execution command stays queued and runs once on the
        // next attach, then leaves the queue.
        mViewCommands.beforeApply(logOutCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.logOut()
        }
        mViewCommands.afterApply(logOutCommand)
    }

    inner class LogOutCommand :
        ViewCommand<HelpView>("logOut", OneExecutionStateStrategy::class.java) {
        /**
         * apply is the replay path: the queue calls it for a view that attaches after the command
         * was recorded, while the loop in each method serves views that are already attached.
         */
        override fun apply(mvpView: HelpView) {
            mvpView.logOut()
        }
    }

    /**
     * Runs once and is not replayed, so a view that attaches later does not go back again.
     */
    inner class OnBackPressedCommand :
        ViewCommand<HelpView>(
            "onBackPressed",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: HelpView) {
            mvpView.onBackPressed()
        }
    }

    inner class HideLoadingCommand :
        ViewCommand<HelpView>(
            "hideLoading",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: HelpView) {
            mvpView.hideLoading()
        }
    }

    inner class ShowLoadingCommand :
        ViewCommand<HelpView>(
            "showLoading",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: HelpView) {
            mvpView.showLoading()
        }
    }

    inner class HideErrorCommand :
        ViewCommand<HelpView>(
            "hideError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: HelpView) {
            mvpView.hideError()
        }
    }

    inner class ShowBaseErrorCommand :
        ViewCommand<HelpView>(
            "showBaseError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: HelpView) {
            mvpView.showBaseError()
        }
    }

    inner class ShowNoConnectionErrorCommand :
        ViewCommand<HelpView>(
            "showNoConnectionError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: HelpView) {
            mvpView.showNoConnectionError()
        }
    }

    /**
     * errorMessage is an Int passed to the view's Int overload of showError; the presenter passes
     * R.string ids here.
     */
    inner class ShowError1Command(val errorMessage: Int) :
        ViewCommand<HelpView>(
            "showError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: HelpView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowErrorCommand(val errorMessage: String) :
        ViewCommand<HelpView>(
            "showError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: HelpView) {
            mvpView.showError(errorMessage)
        }
    }

    /**
     * Runs once; a view that attaches later does not dial again.
     */
    inner class CallToDispatcherCommand(val dispatcherPhone: String) :
        ViewCommand<HelpView>(
            "callToDispatcher",
            OneExecutionStateStrategy::class.java
        ) {
        /**
         * dispatcherPhone is captured when the command is built, so a replay dials the number read
         * at click time.
         */
        override fun apply(mvpView: HelpView) {
            mvpView.callToDispatcher(dispatcherPhone)
        }
    }
}
