/*
 * Records every call the presenter makes on PhoneEnterView and forwards it to each attached view,
 * so that a view attaching later can be brought back to the right screen state. Each override
 * follows the same path: it wraps the arguments in a command, lets that command's strategy edit
 * the shared command queue in mViewCommands, and then calls every view in mViews. Finally it lets
 * the strategy tidy the queue. Each inner command class fixes a tag and a strategy, and its apply
 * replays the same call on one view.
 */
package com.peldenia.tis_manager.presentation.ui.auth.phone_enter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Only the strategy named by each inner command decides whether a call is kept for replay, so
 * changing a strategy annotation on the view interface must be matched here.
 */
class `PhoneEnterView$$State` : MvpViewState<PhoneEnterView>(), PhoneEnterView {
    override fun showLaterMessage(flag: Boolean) {
        val command = ShowLaterMessageCommand(flag)
        // The strategy's beforeApply runs before any view is touched, so the command is queued or
        // not even when nobody is attached.
        mViewCommands.beforeApply(command)

        // With no view attached the call stops here and afterApply never runs. A queued command
        // therefore waits in mViewCommands and is replayed when a view attaches.
        if (hasNotView()) return

        for (view in mViews) {
            view.showLaterMessage(flag)
        }

        // afterApply lets the strategy drop the command once every view has received it.
        mViewCommands.afterApply(command)
    }

    override fun showErrorMessage(flag: Boolean) {
        val command = ShowErrorMessageCommand(flag)
        mViewCommands.beforeApply(command)

        // Under OneExecutionStateStrategy the error is kept only until some view has received it.
        // If no view is attached it stays queued and is shown once on the next attach, then
        // removed.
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

    override fun setNextButtonEnabled(enable: Boolean) {
        val command = SetNextButtonEnabledCommand(enable)
        mViewCommands.beforeApply(command)

        // SkipStrategy leaves the queue unchanged. A call made with no view attached is lost, and
        // a view attaching later keeps its own button state.
        if (hasNotView()) return

        for (view in mViews) {
            view.setNextButtonEnabled(enable)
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

    override fun showError(errorMessage: Int) {
        // The Int overload uses its own command class, separate from the String one, so the queue
        // treats the two kinds of error call independently.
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

    /**
     * Loading and hiding use separate command classes, so both can sit in the queue. For show,
     * hide, show, the queue keeps hide then show, and a new view ends up showing the loader.
     */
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
     * AddToEndStrategy appends every call. Calling with true and then false replays both on
     * attach, in that order, so the queue grows with each call.
     */
    inner class ShowLaterMessageCommand internal constructor(val flag: Boolean) :
        ViewCommand<PhoneEnterView>("showLaterMessage", AddToEndStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.showLaterMessage(flag)
        }
    }

    /**
     * The first constructor argument is the command's tag, and the strategy class chooses how this
     * command edits the queue.
     */
    inner class ShowErrorMessageCommand internal constructor(val flag: Boolean) :
        ViewCommand<PhoneEnterView>("showErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.showErrorMessage(flag)
        }
    }

    inner class ShowMenuActivityCommand internal constructor() :
        ViewCommand<PhoneEnterView>("showMenuActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.showMenuActivity()
        }
    }

    inner class SetNextButtonEnabledCommand internal constructor(val enable: Boolean) :
        ViewCommand<PhoneEnterView>("setNextButtonEnabled", SkipStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.setNextButtonEnabled(enable)
        }
    }

    /**
     * AddToEndSingleStrategy removes an earlier queued command of this class before appending.
     * After showError("a") and then showError("b"), only "b" is replayed.
     */
    inner class ShowErrorCommand internal constructor(val errorMessage: String) :
        ViewCommand<PhoneEnterView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowError1Command internal constructor(val errorMessage: Int) :
        ViewCommand<PhoneEnterView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowNoConnectionErrorCommand internal constructor() :
        ViewCommand<PhoneEnterView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.showNoConnectionError()
        }
    }

    inner class ShowBaseErrorCommand internal constructor() :
        ViewCommand<PhoneEnterView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.showBaseError()
        }
    }

    inner class HideErrorCommand internal constructor() :
        ViewCommand<PhoneEnterView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.hideError()
        }
    }

    /**
     * Each call replaces any earlier queued ShowLoadingCommand, so at most one of these waits in
     * the queue.
     */
    inner class ShowLoadingCommand internal constructor() :
        ViewCommand<PhoneEnterView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.showLoading()
        }
    }

    inner class HideLoadingCommand internal constructor() :
        ViewCommand<PhoneEnterView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.hideLoading()
        }
    }

    /**
     * Back navigation is delivered once and then dropped, so a view recreated later does not
     * navigate back again.
     */
    inner class OnBackPressedCommand internal constructor() :
        ViewCommand<PhoneEnterView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.onBackPressed()
        }
    }

    /**
     * Log out is also one-shot: it is kept only until a view has received it, and is never
     * replayed after that.
     */
    inner class LogOutCommand internal constructor() :
        ViewCommand<PhoneEnterView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PhoneEnterView) {
            mvpView.logOut()
        }
    }
}
