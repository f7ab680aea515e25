/*
 * Acts as the CancelView the presenter talks to, standing between it and the real fragments. Each
 * method builds a command object and passes it to mViewCommands.beforeApply. It then forwards the
 * call to every attached view and finally passes the command to afterApply. With no view attached
 * the method returns right after beforeApply, so the command is only queued as its strategy
 * decides. On reattach the queue is replayed through each command's apply.
 * OneExecutionStateStrategy commands are delivered once, while AddToEndSingleStrategy commands
 * keep one latest copy per command class.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `CancelView$$State` : MvpViewState<CancelView>(), CancelView {

    /**
     * One-execution: when no view is attached, the command waits in the queue and is shown once on
     * the next attach, so a recreated view does not repeat the snackbar.
     */
    override fun showSuccess() {
        val viewCommand: ShowSuccessCommand = ShowSuccessCommand()
        mViewCommands.beforeApply(viewCommand)

        // Returning here skips afterApply, which is what leaves a one-execution command pending.
        if(mViews == null || mViews.isEmpty()){
            return
        }

        for (view: CancelView in mViews) {
            view.showSuccess()
        }
        // Runs only after all views were updated; for one-execution commands this is where the
        // command leaves the queue.
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * apply is what replay calls on a newly attached view.
     */
    inner class ShowSuccessCommand :
        ViewCommand<CancelView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CancelView) {
            mvpView.showSuccess()
        }
    }

    /**
     * The last String error is kept, so a recreated view shows it again; a later showError(String)
     * replaces the earlier one.
     */
    override fun showError(errorMessage: String) {
        val viewCommand: ShowErrorCommand = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(viewCommand)

        if(mViews == null || mViews.isEmpty()){
            return
        }

        for (view: CancelView in mViews) {
            view.showError(errorMessage)
        }
        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowErrorCommand(val errorMessage: String) :
        ViewCommand<CancelView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CancelView) {
            mvpView.showError(errorMessage)
        }
    }

    /**
     * The Int overload uses its own command class, so the single-copy strategy can hold an Int
     * error and a String error at the same time.
     */
    override fun showError(errorMessage: Int) {
        val viewCommand: ShowError1Command = ShowError1Command(errorMessage)
        mViewCommands.beforeApply(viewCommand)

        if(mViews == null || mViews.isEmpty()){
            return
        }

        for (view: CancelView in mViews) {
            view.showError(errorMessage)
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Shares the name showError with the String command; the strategy tells the two apart by
     * class.
     */
    inner class ShowError1Command(val errorMessage: Int) :
        ViewCommand<CancelView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CancelView) {
            mvpView.showError(errorMessage)
        }
    }

    override fun showNoConnectionError() {
        val viewCommand: ShowNoConnectionErrorCommand = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(viewCommand)

        if(mViews == null || mViews.isEmpty()){
            return
        }

        for (view: CancelView in mViews) {
            view.showNoConnectionError()
        }
        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowNoConnectionErrorCommand :
        ViewCommand<CancelView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CancelView) {
            mvpView.showNoConnectionError()
        }
    }

    override fun showBaseError() {
        val viewCommand: ShowBaseErrorCommand = ShowBaseErrorCommand()
        mViewCommands.beforeApply(viewCommand)

        if(mViews == null || mViews.isEmpty()){
            return
        }

        for (view: CancelView in mViews) {
            view.showBaseError()
        }
        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowBaseErrorCommand :
        ViewCommand<CancelView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CancelView) {
            mvpView.showBaseError()
        }
    }

    /**
     * Kept separately from the show commands, and replay follows queue order. Calling showError
     * then hideError leaves both queued in that order, so a reattached view ends with the error
     * hidden; in the reverse order the error stays shown.
     */
    override fun hideError() {
        val viewCommand: HideErrorCommand = HideErrorCommand()
        mViewCommands.beforeApply(viewCommand)

        if(mViews == null || mViews.isEmpty()){
            return
        }

        for (view: CancelView in mViews) {
            view.hideError()
        }
        mViewCommands.afterApply(viewCommand)
    }

    inner class HideErrorCommand :
        ViewCommand<CancelView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CancelView) {
            mvpView.hideError()
        }
    }

    /**
     * Paired with hideLoading the same way: showLoading followed by hideLoading queues both, so
     * replay ends with loading hidden.
     */
    override fun showLoading() {
        val viewCommand: ShowLoadingCommand = ShowLoadingCommand()
        mViewCommands.beforeApply(viewCommand)

        if(mViews == null || mViews.isEmpty()){
            return
        }

        for (view: CancelView in mViews) {
            view.showLoading()
        }
        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowLoadingCommand :
        ViewCommand<CancelView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CancelView) {
            mvpView.showLoading()
        }
    }

    override fun hideLoading() {
        val viewCommand: HideLoadingCommand = HideLoadingCommand()
        mViewCommands.beforeApply(viewCommand)

        if(mViews == null || mViews.isEmpty()){
            return
        }

        for (view: CancelView in mViews) {
            view.hideLoading()
        }
        mViewCommands.afterApply(viewCommand)
    }

    inner class HideLoadingCommand :
        ViewCommand<CancelView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CancelView) {
            mvpView.hideLoading()
        }
    }

    /**
     * One-execution, so a back action issued while detached fires once on reattach and not on
     * every later recreation.
     */
    override fun onBackPressed() {
        val viewCommand: OnBackPressedCommand = OnBackPressedCommand()
        mViewCommands.beforeApply(viewCommand)

        if(mViews == null || mViews.isEmpty()){
            return
        }

        for (view: CancelView in mViews) {
            view.onBackPressed()
        }
        mViewCommands.afterApply(viewCommand)
    }

    inner class OnBackPressedCommand :
        ViewCommand<CancelView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CancelView) {
            mvpView.onBackPressed()
        }
    }

    /**
     * Also one-execution, delivered once on the next attach if no view is present.
     */
    override fun logOut() {
        val viewCommand: LogOutCommand = LogOutCommand()
        mViewCommands.beforeApply(viewCommand)

        if(mViews == null || mViews.isEmpty()){
            return
        }

        for (view: CancelView in mViews) {
            view.logOut()
        }
        mViewCommands.afterApply(viewCommand)
    }

    inner class LogOutCommand :
        ViewCommand<CancelView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CancelView) {
            mvpView.logOut()
        }
    }
}
