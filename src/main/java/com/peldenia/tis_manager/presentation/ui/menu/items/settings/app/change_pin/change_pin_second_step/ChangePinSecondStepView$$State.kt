/*
 * Stands in for the view, so the presenter calls these methods rather than the fragment. Each call
 * becomes a ViewCommand whose strategy decides whether the command is stored for replay. Every
 * method follows the same order: it builds the command and hands it to beforeApply so the strategy
 * can record it. If no view is attached it returns early. Otherwise it calls each attached view
 * directly, then afterApply lets the strategy drop what should not persist. Views that attach
 * later receive the stored commands when the library restores their state.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

open class `ChangePinSecondStepView$$State` : MvpViewState<ChangePinSecondStepView>(), ChangePinSecondStepView {

    /**
     * The flag is kept in a field so apply can replay it later; under AddToEndSingleStrategy only
     * the latest ShowErrorMessageCommand stays queued.
     */
    inner class ShowErrorMessageCommand(@JvmField val flag: Boolean) : ViewCommand<ChangePinSecondStepView>(
        "showErrorMessage",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ChangePinSecondStepView) {
            mvpView.showErrorMessage(flag)
        }
    }

    override fun showErrorMessage(flag: Boolean) {
        val command =
            ShowErrorMessageCommand(
                flag
            )
        // Recording has to come before the no-view check; otherwise a call made while the fragment
        // is detached would be lost rather than replayed on attach.
        mViewCommands.beforeApply(command)
        // With no view attached nothing runs now and afterApply is skipped, so only what
        // beforeApply stored survives.
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorMessage(flag)
        }
        // Runs only once every attached view has executed the call, so a strategy can remove a
        // command it should deliver only once.
        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy stores nothing, so a button state sent while no view is attached is dropped and
     * is not restored when a view attaches.
     */
    inner class DisableNextButtonCommand(@JvmField val flag: Boolean) : ViewCommand<ChangePinSecondStepView>(
        "disableNextButton",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: ChangePinSecondStepView) {
            mvpView.disableNextButton(flag)
        }
    }

    override fun disableNextButton(flag: Boolean) {
        val command =
            DisableNextButtonCommand(
                flag
            )
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.disableNextButton(flag)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, so each new ClearPinsCommand replaces the previous one and a replay
     * clears the fields once.
     */
    inner class ClearPinsCommand : ViewCommand<ChangePinSecondStepView>(
        "clearPins",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ChangePinSecondStepView) {
            mvpView.clearPins()
        }
    }

    override fun clearPins() {
        val command = ClearPinsCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.clearPins()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(@JvmField val errorMessage: String) : ViewCommand<ChangePinSecondStepView>(
        "showError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ChangePinSecondStepView) {
            mvpView.showError(errorMessage)
        }
    }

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
     * The Int overload of showError needs its own command class because the stored field type
     * differs; it shares the showError tag with the String version.
     */
    inner class ShowError1Command(@JvmField val errorMessage: Int) : ViewCommand<ChangePinSecondStepView>(
        "showError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ChangePinSecondStepView) {
            mvpView.showError(errorMessage)
        }
    }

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

    inner class ShowNoConnectionErrorCommand : ViewCommand<ChangePinSecondStepView>(
        "showNoConnectionError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ChangePinSecondStepView) {
            mvpView.showNoConnectionError()
        }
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

    inner class ShowBaseErrorCommand : ViewCommand<ChangePinSecondStepView>(
        "showBaseError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ChangePinSecondStepView) {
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
            view.showBaseError()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * HideErrorCommand is a different class from the show-error commands, so both can stay queued
     * and a replay applies them in the order they were recorded.
     */
    inner class HideErrorCommand : ViewCommand<ChangePinSecondStepView>(
        "hideError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ChangePinSecondStepView) {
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
            view.hideError()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide loading each keep one entry in the queue. After a finished request the queue
     * holds show then hide, so a replay ends hidden. If showLoading is called again, its old entry
     * is removed and re-added at the end, so the queue holds hide then show and a replay ends with
     * loading visible.
     */
    inner class ShowLoadingCommand : ViewCommand<ChangePinSecondStepView>(
        "showLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ChangePinSecondStepView) {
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
            view.showLoading()
        }
        mViewCommands.afterApply(command)
    }

    inner class HideLoadingCommand : ViewCommand<ChangePinSecondStepView>(
        "hideLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ChangePinSecondStepView) {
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
            view.hideLoading()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy keeps the command only until it has run once. If no view is
     * attached, it waits in the queue and runs on the next attach; after that it is removed, so it
     * never repeats.
     */
    inner class OnBackPressedCommand : ViewCommand<ChangePinSecondStepView>(
        "onBackPressed",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: ChangePinSecondStepView) {
            mvpView.onBackPressed()
        }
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
     * Uses the same one-shot handling as onBackPressed, so logging out happens exactly once even
     * when requested while detached.
     */
    inner class LogOutCommand : ViewCommand<ChangePinSecondStepView>(
        "logOut",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: ChangePinSecondStepView) {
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
            view.logOut()
        }
        mViewCommands.afterApply(command)
    }
}
