/*
 * Stands between a presenter and any attached SmsView instances, recording each call as a command
 * and forwarding it to the views. Every override takes the same path: build a command, let the
 * command queue store it per its strategy in beforeApply, stop if no view is attached, otherwise
 * call the method on each view, then let afterApply drop what should not be replayed. The inner
 * command classes carry the call's arguments and a tag, and their apply repeats the call on a
 * view, which is how stored commands reach a view that attaches later.
 */
package com.peldenia.tis_manager.presentation.ui.auth.sms

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `SmsView$$State` : MvpViewState<SmsView>(), SmsView {
    /**
     * With SkipStrategy, beforeApply stores nothing, so calling disableNextButton(true) while
     * detached reaches no view, either now or later.
     */
    override fun disableNextButton(flag: Boolean) {
        val command = DisableNextButtonCommand(flag)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-time command stays queued and runs when a view
        // attaches; replayable commands are already stored.
        if (hasNotView()) return

        // Every attached view gets the call, not only the most recent one.
        for (view in mViews) {
            view.disableNextButton(flag)
        }

        // For OneExecutionStateStrategy commands this removes the command just applied, so it is
        // not replayed; AddToEndSingleStrategy commands stay in the queue.
        mViewCommands.afterApply(command)
    }

    override fun showErrorMessage(flag: Boolean) {
        val command = ShowErrorMessageCommand(flag)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorMessage(flag)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMenuActivity() {
        val command = ShowMenuActivityCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMenuActivity()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The session id and user name travel inside SetUserInfoCommand, so a call made while detached
     * still carries them when a view attaches.
     */
    override fun setUserInfo(sessId: String, userName: String) {
        val command = SetUserInfoCommand(sessId, userName)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.setUserInfo(sessId, userName)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * ClearPinCommand is replayed to each view that attaches later; a second clearPin leaves only
     * the newest copy in the queue.
     */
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
     * Both showError overloads use the tag showError but different command classes:
     * ShowErrorCommand for text and ShowError1Command for a resource id.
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

    /**
     * Stored as its own command after any earlier error command, so a view attaching later gets
     * the show and then the hide, in that order.
     */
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
     * ShowLoadingCommand and HideLoadingCommand are separate classes; calling either again moves
     * it to the end, so a reattached view ends in whichever state was set last.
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
     * One-time: once a view has handled the logout, a view that attaches later does not log out
     * again.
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

    inner class LogOutCommand : ViewCommand<SmsView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.logOut()
        }
    }

    /**
     * Runs once and is not replayed, so a view that attaches later does not go back again.
     */
    inner class OnBackPressedCommand : ViewCommand<SmsView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.onBackPressed()
        }
    }

    inner class HideLoadingCommand : ViewCommand<SmsView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.hideLoading()
        }
    }

    inner class ShowLoadingCommand : ViewCommand<SmsView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.showLoading()
        }
    }

    inner class HideErrorCommand : ViewCommand<SmsView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.hideError()
        }
    }

    inner class ShowBaseErrorCommand : ViewCommand<SmsView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.showBaseError()
        }
    }

    inner class ShowNoConnectionErrorCommand : ViewCommand<SmsView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.showNoConnectionError()
        }
    }

    /**
     * apply passes the stored resource id unchanged; turning it into text is left to the view.
     */
    inner class ShowError1Command(val errorMessage: Int) : ViewCommand<SmsView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowErrorCommand(val errorMessage: String) : ViewCommand<SmsView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ClearPinCommand : ViewCommand<SmsView>("clearPin", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.clearPin()
        }
    }

    inner class SetUserInfoCommand(val sessId: String, val userName: String) : ViewCommand<SmsView>("setUserInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.setUserInfo(sessId, userName)
        }
    }

    inner class ShowMenuActivityCommand : ViewCommand<SmsView>("showMenuActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.showMenuActivity()
        }
    }

    /**
     * The flag is captured so a call made while detached is applied with the same value once a
     * view attaches.
     */
    inner class ShowErrorMessageCommand(val flag: Boolean) : ViewCommand<SmsView>("showErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.showErrorMessage(flag)
        }
    }

    /**
     * With SkipStrategy this command is not kept for replay; it exists to pass through beforeApply
     * and afterApply.
     */
    inner class DisableNextButtonCommand(val flag: Boolean) : ViewCommand<SmsView>("disableNextButton", SkipStrategy::class.java) {
        override fun apply(mvpView: SmsView) {
            mvpView.disableNextButton(flag)
        }
    }
}
