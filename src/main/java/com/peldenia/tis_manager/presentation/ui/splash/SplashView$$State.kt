/*
 * Stands between SplashPresenter and its views. Each SplashView call is wrapped in a ViewCommand,
 * recorded in mViewCommands, passed to every attached view and then reported back to the queue.
 * The strategy named in each command decides what the queue keeps, and kept commands are replayed
 * through apply when a view attaches, so a recreated screen returns to the same state. Every
 * method runs the same steps in order: build the command, beforeApply, stop if no view is
 * attached, call each view, afterApply.
 */
package com.peldenia.tis_manager.presentation.ui.splash

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {
    /**
     * OneExecutionStateStrategy keeps this command queued only until it has reached a view.
     * afterApply then drops it, so a later attach does not run it again.
     */
    inner class ShowAuthScreenCommand : ViewCommand<SplashView>(
            "showAuthScreen",
            OneExecutionStateStrategy::class.java) {
        /**
         * Runs when the queue replays this command onto an attaching view, while live calls reach
         * views through the loop in showAuthScreen.
         */
        override fun apply(mvpView: SplashView) {
            mvpView.showAuthScreen()
        }
    }

    override fun showAuthScreen() {
        val command = ShowAuthScreenCommand()
        // The command is queued first, so if no view is attached it still waits in mViewCommands
        // and is applied when one attaches.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-shot command is not dropped and still fires
        // once on the next attach.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showAuthScreen()
        }

        // For the one-shot strategy this removes the command just delivered, while the add-to-end
        // strategies leave it queued for replay.
        mViewCommands.afterApply(command)
    }
    inner class ShowMenuScreenCommand : ViewCommand<SplashView>(
            "showMenuScreen",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.showMenuScreen()
        }
    }

    override fun showMenuScreen() {
        val command = ShowMenuScreenCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showMenuScreen()
        }

        mViewCommands.afterApply(command)
    }
    inner class ShowNeedUpdateMessageCommand : ViewCommand<SplashView>(
            "showNeedUpdateMessage",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.showNeedUpdateMessage()
        }
    }

    override fun showNeedUpdateMessage() {
        val command = ShowNeedUpdateMessageCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showNeedUpdateMessage()
        }

        mViewCommands.afterApply(command)
    }
    /**
     * AddToEndStrategy keeps every call, so starts and stops pile up in the queue and are all
     * replayed in order on attach. The last one decides whether the view ends up listening.
     */
    inner class StartListeningToConnectionChangeCommand : ViewCommand<SplashView>(
            "startListeningToConnectionChange",
            AddToEndStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.startListeningToConnectionChange()
        }
    }

    /**
     * The presenter calls this when an init request fails with IOException.
     */
    override fun startListeningToConnectionChange() {
        val command = StartListeningToConnectionChangeCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.startListeningToConnectionChange()
        }

        mViewCommands.afterApply(command)
    }
    inner class StopListeningToConnectionChangeCommand : ViewCommand<SplashView>(
            "stopListeningToConnectionChange",
            AddToEndStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.stopListeningToConnectionChange()
        }
    }

    /**
     * The presenter calls this on every successful init reply, whether or not listening was
     * started.
     */
    override fun stopListeningToConnectionChange() {
        val command = StopListeningToConnectionChangeCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.stopListeningToConnectionChange()
        }

        mViewCommands.afterApply(command)
    }
    /**
     * This shares the tag showError with the two overloads below but is one-shot, so the
     * parameterless error is not replayed after it has been shown.
     */
    inner class ShowErrorCommand : ViewCommand<SplashView>(
            "showError",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.showError()
        }
    }

    override fun showError() {
        val command = ShowErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showError()
        }

        mViewCommands.afterApply(command)
    }
    /**
     * The 1 suffix only separates the String overload. AddToEndSingleStrategy keeps a single
     * queued instance of this command class, replacing the earlier one, so a reattached view sees
     * only the latest String message.
     */
    inner class ShowError1Command constructor(
            val errorMessage: String
    ) : ViewCommand<SplashView>(
            "showError",
            AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.showError(errorMessage)
        }
    }

    /**
     * Example: showError("a") then showError("b") with no view attached leaves only the "b"
     * command to replay.
     */
    override fun showError(errorMessage: String) {
        val command = ShowError1Command(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showError(errorMessage)
        }

        mViewCommands.afterApply(command)
    }
    /**
     * The same replacement rule applies to the Int overload, but as its own class, so an Int error
     * and a String error can both stay queued and both replay.
     */
    inner class ShowError2Command constructor(
            val errorMessage: Int
    ) : ViewCommand<SplashView>(
            "showError",
            AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.showError(errorMessage)
        }
    }

    override fun showError(errorMessage: Int) {
        val command = ShowError2Command(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showError(errorMessage)
        }

        mViewCommands.afterApply(command)
    }
    inner class ShowNoConnectionErrorCommand : ViewCommand<SplashView>(
            "showNoConnectionError",
            AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.showNoConnectionError()
        }
    }

    /**
     * This stays queued after delivery, so a reattached view shows the error again unless a later
     * command in the queue changes it.
     */
    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showNoConnectionError()
        }

        mViewCommands.afterApply(command)
    }
    inner class ShowBaseErrorCommand : ViewCommand<SplashView>(
            "showBaseError",
            AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.showBaseError()
        }
    }

    override fun showBaseError() {
        val command = ShowBaseErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showBaseError()
        }

        mViewCommands.afterApply(command)
    }
    /**
     * Replay keeps queue order, so a hideError issued after an error is replayed after it and the
     * view still ends with the error hidden.
     */
    inner class HideErrorCommand : ViewCommand<SplashView>(
            "hideError",
            AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.hideError()
        }
    }

    override fun hideError() {
        val command = HideErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.hideError()
        }

        mViewCommands.afterApply(command)
    }
    /**
     * ShowLoadingCommand and HideLoadingCommand are different classes, so both stay queued.
     * Whichever was called last sits later in the queue and decides, on replay, whether the loader
     * shows.
     */
    inner class ShowLoadingCommand : ViewCommand<SplashView>(
            "showLoading",
            AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.showLoading()
        }
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showLoading()
        }

        mViewCommands.afterApply(command)
    }
    inner class HideLoadingCommand : ViewCommand<SplashView>(
            "hideLoading",
            AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.hideLoading()
        }
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.hideLoading()
        }

        mViewCommands.afterApply(command)
    }
    /**
     * Runs once and is not replayed, so a view that attaches later does not go back again.
     */
    inner class OnBackPressedCommand : ViewCommand<SplashView>(
            "onBackPressed",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.onBackPressed()
        }
    }

    /**
     * Like the other one-shot calls, with no view attached it waits in the queue and fires on the
     * next attach.
     */
    override fun onBackPressed() {
        val command = OnBackPressedCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.onBackPressed()
        }

        mViewCommands.afterApply(command)
    }
    /**
     * One-shot as well: each logOut call reaches the attached views once and is then dropped.
     */
    inner class LogOutCommand : ViewCommand<SplashView>(
            "logOut",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.logOut()
        }
    }

    override fun logOut() {
        val command = LogOutCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.logOut()
        }

        mViewCommands.afterApply(command)
    }
}
