/*
 * Stands between a presenter and the first PIN-change screen: the presenter calls these methods in
 * place of the screen. Each call is wrapped in a command object, passed to the command queue, then
 * forwarded to every attached view. The queue applies the command's strategy, so a view that
 * attaches later receives only the commands the strategy kept, such as the latest clearPin but
 * never a skipped disableNextButton. The inner command classes carry each call's arguments and
 * re-run the call on a view during replay.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `ChangePinFirstStepView$$State` : MvpViewState<ChangePinFirstStepView>(), ChangePinFirstStepView {
    /**
     * Every override follows the same order. The command is recorded before the check for views,
     * so a call made while no view is attached is still kept if its strategy allows. afterApply
     * runs only once the call has reached views, which is how a one-execution command is dropped
     * after it has run.
     */
    override fun showErrorMessage(flag: Boolean) {

        val command = ShowErrorMessageCommand(flag)
        mViewCommands.beforeApply(command)

        // With no view attached the call ends here, leaving the queue as beforeApply left it and
        // skipping afterApply.
        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorMessage(flag)
        }

        mViewCommands.afterApply(command)
    }

    override fun disableNextButton(flag: Boolean) {

        val command = DisableNextButtonCommand(flag)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        // Under SkipStrategy nothing is stored, so a view attached after this call gets no button
        // state from it.
        for (view in mViews) {
            view.disableNextButton(flag)
        }

        mViewCommands.afterApply(command)
    }

    override fun clearPin() {

        val command = ClearPinCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.clearPin()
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
     * This overload takes a resource id. Its command class has its own name but reports the same
     * showError tag as the String version.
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
     * Like onBackPressed, logOut is kept only until some view has run it once, so a view that
     * attaches after that is not logged out again. If no view is attached, the call waits for the
     * next one.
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


    /**
     * Each command class holds the arguments of one call. The string is the command's tag, and the
     * class is the strategy the queue applies; these mirror the annotations on
     * ChangePinFirstStepView.
     */
    inner class ShowErrorMessageCommand(val flag: Boolean) :
        ViewCommand<ChangePinFirstStepView>("showErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ChangePinFirstStepView) {
            mvpView.showErrorMessage(flag)
        }
    }

    inner class DisableNextButtonCommand(val flag: Boolean) :
        ViewCommand<ChangePinFirstStepView>("disableNextButton", SkipStrategy::class.java) {
        override fun apply(mvpView: ChangePinFirstStepView) {
            mvpView.disableNextButton(flag)
        }
    }

    inner class ClearPinCommand :
        ViewCommand<ChangePinFirstStepView>("clearPin", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChangePinFirstStepView) {
            mvpView.clearPin()
        }
    }

    inner class ShowErrorCommand(val errorMessage: String) :
        ViewCommand<ChangePinFirstStepView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChangePinFirstStepView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowError1Command(val errorMessage: Int) :
        ViewCommand<ChangePinFirstStepView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChangePinFirstStepView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowNoConnectionErrorCommand :
        ViewCommand<ChangePinFirstStepView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChangePinFirstStepView) {
            mvpView.showNoConnectionError()
        }
    }

    inner class ShowBaseErrorCommand :
        ViewCommand<ChangePinFirstStepView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChangePinFirstStepView) {
            mvpView.showBaseError()
        }
    }

    inner class HideErrorCommand :
        ViewCommand<ChangePinFirstStepView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChangePinFirstStepView) {
            mvpView.hideError()
        }
    }

    inner class ShowLoadingCommand :
        ViewCommand<ChangePinFirstStepView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChangePinFirstStepView) {
            mvpView.showLoading()
        }
    }

    /**
     * showLoading and hideLoading are separate classes, so keeping only the latest of each kind
     * can leave both queued. Replay then runs them in queue order.
     */
    inner class HideLoadingCommand :
        ViewCommand<ChangePinFirstStepView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChangePinFirstStepView) {
            mvpView.hideLoading()
        }
    }

    /**
     * Runs once and is not replayed, so a view that attaches later does not go back again.
     */
    inner class OnBackPressedCommand :
        ViewCommand<ChangePinFirstStepView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ChangePinFirstStepView) {
            mvpView.onBackPressed()
        }
    }

    inner class LogOutCommand :
        ViewCommand<ChangePinFirstStepView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ChangePinFirstStepView) {
            mvpView.logOut()
        }
    }
}
