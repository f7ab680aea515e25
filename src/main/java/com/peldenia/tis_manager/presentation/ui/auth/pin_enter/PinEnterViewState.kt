/*
 * Sits between a presenter and the attached PinEnterView instances, turning each call into a
 * command and delivering it to whichever views are attached. Every override follows the same path.
 * It wraps the arguments in a command and lets the command queue apply that command's strategy. It
 * returns early when no view is attached; otherwise it calls the same method on each view and lets
 * the strategy act again after delivery. The shared state is the command queue held by the
 * MvpViewState base; when a view attaches later, the commands left in it are replayed through each
 * command's apply. The inner command classes pair a method name with a strategy and carry the
 * call's arguments.
 */
package com.peldenia.tis_manager.presentation.ui.auth.pin_enter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `PinEnterView$$State` : MvpViewState<PinEnterView>(), PinEnterView {
    override fun onBackPressed() {
        val viewCommand = OnBackPressedCommand()
        // beforeApply runs ahead of the view check so the strategy can record the command even
        // when nothing is attached. Under OneExecutionStateStrategy this keeps the command queued
        // until a view attaches.
        this.mViewCommands.beforeApply(viewCommand)
        // When no view is attached, afterApply is skipped, so a one-shot command stays queued and
        // runs on the next view that attaches.
        if (this.hasNotView()) {
            return
        }

        // Attached views get the call directly here; the queued command itself is not applied at
        // this point.
        for (view in this.mViews) {
            view.onBackPressed()
        }

        // For OneExecutionStateStrategy this removes the command just delivered, so a view
        // attached later does not receive it again.
        this.mViewCommands.afterApply(viewCommand)
    }

    /**
     * The loading command stays queued after delivery, so a view that attaches later is shown the
     * loader again when the queue is replayed.
     */
    override fun showLoading() {
        val viewCommand = ShowLoadingCommand()
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showLoading()
        }

        this.mViewCommands.afterApply(viewCommand)
    }

    override fun logOut() {
        val viewCommand = LogOutCommand()
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.logOut()
        }

        this.mViewCommands.afterApply(viewCommand)
    }

    /**
     * The error text is stored in the command, so a view that attaches later can receive it
     * exactly once.
     */
    override fun showErrorMessage(error: String) {
        val viewCommand = ShowErrorMessageCommand(error)
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showErrorMessage(error)
        }

        this.mViewCommands.afterApply(viewCommand)
    }

    /**
     * Example: showLoading, hideLoading, showLoading leaves the queue as hideLoading then
     * showLoading, so a newly attached view ends with the loader visible.
     */
    override fun hideLoading() {
        val viewCommand = HideLoadingCommand()
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.hideLoading()
        }

        this.mViewCommands.afterApply(viewCommand)
    }

    /**
     * Navigation requested while detached runs once on the next attached view and is then dropped
     * from the queue.
     */
    override fun showMenuActivity() {
        val viewCommand = ShowMenuActivityCommand()
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showMenuActivity()
        }

        this.mViewCommands.afterApply(viewCommand)
    }

    override fun showError(errorMessage: String) {
        val viewCommand = ShowErrorCommand(errorMessage)
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showError(errorMessage)
        }

        this.mViewCommands.afterApply(viewCommand)
    }

    /**
     * SkipStrategy neither records nor removes the command. With no view attached, the enabled
     * state passed here is lost and nothing replays it.
     */
    override fun setNextButtonEnabled(enable: Boolean) {
        val viewCommand = SetNextButtonEnabledCommand(enable)
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.setNextButtonEnabled(enable)
        }

        this.mViewCommands.afterApply(viewCommand)
    }

    override fun hideError() {
        val viewCommand = HideErrorCommand()
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.hideError()
        }

        this.mViewCommands.afterApply(viewCommand)
    }

    /**
     * This is the Int overload of showError. It shares the tag showError with the String overload
     * but uses its own command class.
     */
    override fun showError(errorMessage: Int) {
        val viewCommand = ShowError1Command(errorMessage)
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showError(errorMessage)
        }

        this.mViewCommands.afterApply(viewCommand)
    }

    override fun showBaseError() {
        val viewCommand = ShowBaseErrorCommand()
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showBaseError()
        }

        this.mViewCommands.afterApply(viewCommand)
    }

    /**
     * The clear stays queued after delivery, so a view that attaches later has its PIN cleared
     * again on replay.
     */
    override fun clearPin() {
        val viewCommand = ClearPinCommand()
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.clearPin()
        }

        this.mViewCommands.afterApply(viewCommand)

    }

    /**
     * Both values travel inside the command. After delivery, afterApply drops the command, so
     * re-attaching does not send them again.
     */
    override fun setUserInfo(sessId: String, userName: String) {
        val viewCommand = SetUserInfoCommand(sessId, userName)
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.setUserInfo(sessId, userName)
        }

        this.mViewCommands.afterApply(viewCommand)

    }

    /**
     * This call follows the same path as the other AddToEndSingleStrategy calls; the command
     * remains queued for replay after delivery.
     */
    override fun showNoConnectionError() {
        val viewCommand = ShowNoConnectionErrorCommand()
        this.mViewCommands.beforeApply(viewCommand)
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showNoConnectionError()
        }

        this.mViewCommands.afterApply(viewCommand)
    }

    /**
     * Runs once and is not replayed. Under AddToEndSingleStrategy, used below, a new command
     * removes any queued command with the same tag and goes to the end of the queue.
     */
    inner class OnBackPressedCommand : ViewCommand<PinEnterView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        /**
         * The queue calls apply when it replays this command onto a newly attached view; apply
         * forwards to the matching view method.
         */
        override fun apply(mvpView: PinEnterView) {
            mvpView.onBackPressed()
        }
    }

    inner class ShowLoadingCommand : ViewCommand<PinEnterView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.showLoading()
        }
    }

    inner class LogOutCommand : ViewCommand<PinEnterView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.logOut()
        }
    }

    /**
     * The error text is kept in a field so that a replay delivers the same message.
     */
    inner class ShowErrorMessageCommand(val error: String) :
            ViewCommand<PinEnterView>("showErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.showErrorMessage(error)
        }
    }

    inner class HideLoadingCommand : ViewCommand<PinEnterView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.hideLoading()
        }
    }

    inner class ShowMenuActivityCommand : ViewCommand<PinEnterView>("showMenuActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.showMenuActivity()
        }
    }

    inner class ShowErrorCommand(val errorMessage: String) :
            ViewCommand<PinEnterView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.showError(errorMessage)
        }
    }

    /**
     * Because SkipStrategy never keeps this command, its apply is not reached through a replay.
     */
    inner class SetNextButtonEnabledCommand(val enable: Boolean) :
            ViewCommand<PinEnterView>("setNextButtonEnabled", SkipStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.setNextButtonEnabled(enable)
        }
    }

    inner class HideErrorCommand : ViewCommand<PinEnterView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.hideError()
        }
    }

    /**
     * The Int argument is kept so that a replay calls the Int overload rather than the String one.
     */
    inner class ShowError1Command(val errorMessage: Int) :
            ViewCommand<PinEnterView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowBaseErrorCommand : ViewCommand<PinEnterView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.showBaseError()
        }
    }

    inner class ClearPinCommand : ViewCommand<PinEnterView>("clearPin", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.clearPin()
        }
    }

    /**
     * The session id and user name are kept together, so a delayed delivery passes both in one
     * call.
     */
    inner class SetUserInfoCommand(val sessId: String, val userName: String) :
            ViewCommand<PinEnterView>("setUserInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.setUserInfo(sessId, userName)
        }
    }

    /**
     * This command takes no arguments, so a replay only repeats the call.
     */
    inner class ShowNoConnectionErrorCommand : ViewCommand<PinEnterView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PinEnterView) {
            mvpView.showNoConnectionError()
        }
    }
}
