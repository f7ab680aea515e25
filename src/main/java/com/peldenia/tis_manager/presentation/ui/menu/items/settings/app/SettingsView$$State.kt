/*
 * Records every SettingsView call as a command, so it reaches each attached view now and can be
 * replayed to views that attach later. Each method builds its command and lets the command queue
 * store it by the command's strategy. It returns early when no view is attached, otherwise calls
 * the same method on every view. Finally it lets the strategy drop commands that should not be
 * replayed. Error, loading and hide commands keep only their latest copy; back-press, log-out and
 * menu commands are delivered once.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

open class `SettingsView$$State`: MvpViewState<SettingsView>(), SettingsView {

    /**
     * beforeApply must come first so the command is queued even with no view attached; the early
     * return skips only delivery. afterApply runs after delivery so a one-time strategy can remove
     * the command it just delivered.
     */
    override fun showError(errorMessage: String) {
        val command = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showError(errorMessage)
        }

        mViewCommands.afterApply(command)
    }


    /**
     * AddToEndSingleStrategy compares command classes, so a queued String error and a queued Int
     * error can both be replayed.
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
     * Example: if logOut runs while no view is attached, LogOutCommand stays queued. The next view
     * to attach receives logOut once, then the strategy removes it, so a view attaching after that
     * does not log out again.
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


    override fun showMenuActivity() {
        val command = ShowMenuActivityCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMenuActivity()
        }

        mViewCommands.afterApply(command)
    }






    /**
     * AddToEndSingleStrategy removes an earlier ShowErrorCommand and appends the new one, keeping
     * order with other commands. Example: showError then hideError replays as show then hide, so a
     * re-attached view ends with no error. A later showError moves to the end, and the view ends
     * showing it.
     */
    open inner class ShowErrorCommand(val errorMessage: String)
        : ViewCommand<SettingsView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SettingsView) {
            mvpView.showError(errorMessage)
        }
    }


    open inner class ShowError1Command(val errorMessage: Int)
        : ViewCommand<SettingsView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SettingsView) {
            mvpView.showError(errorMessage)
        }
    }


    open inner class ShowNoConnectionErrorCommand
        : ViewCommand<SettingsView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SettingsView) {
            mvpView.showNoConnectionError()
        }
    }


    open inner class ShowBaseErrorCommand
        : ViewCommand<SettingsView>("showBaseError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SettingsView) {
            mvpView.showBaseError()
        }
    }


    open inner class HideErrorCommand
        : ViewCommand<SettingsView>("hideError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SettingsView) {
            mvpView.hideError()
        }
    }


    /**
     * With HideLoadingCommand under the same strategy, replay ends in whichever of the two states
     * was set last.
     */
    open inner class ShowLoadingCommand
        : ViewCommand<SettingsView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SettingsView) {
            mvpView.showLoading()
        }
    }


    open inner class HideLoadingCommand
        : ViewCommand<SettingsView>("hideLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SettingsView) {
            mvpView.hideLoading()
        }
    }


    /**
     * Runs once and is not replayed, so a view that attaches later does not go back again.
     */
    open inner class OnBackPressedCommand
        : ViewCommand<SettingsView>("onBackPressed", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SettingsView) {
            mvpView.onBackPressed()
        }
    }


    open inner class LogOutCommand
        : ViewCommand<SettingsView>("logOut", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SettingsView) {
            mvpView.logOut()
        }
    }


    /**
     * Delivered once like logOut, matching the OneExecutionStateStrategy annotation on
     * SettingsView.showMenuActivity.
     */
    open inner class ShowMenuActivityCommand
        : ViewCommand<SettingsView>("showMenuActivity", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SettingsView) {
            mvpView.showMenuActivity()
        }
    }


}
