/*
 * Records and relays SosView calls for the SOS screen. Each override wraps its arguments in a
 * command and passes that command to mViewCommands, so the command's strategy can queue it or
 * ignore it. It then calls the same method directly on every attached view in mViews and reports
 * completion to mViewCommands. The inner command classes hold the saved arguments and a strategy,
 * and MvpViewState replays the queued commands through apply when a view attaches. The strategy
 * decides what a late view sees: the latest state, a pending one-shot action, or nothing.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.sos

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Implements SosView itself, so code that calls it treats it as a view while each call decides
 * whether a missing view means queue or drop.
 */
class `SosView$$State` : MvpViewState<SosView>(), SosView {
    override fun disableSosButton(flag: Boolean) {
        val executionCommand = DisableSosButtonCommand(flag)
        // beforeApply runs before the view check so the strategy can record the command even with
        // no view attached; under SkipStrategy nothing is recorded, so the call is lost then.
        this.mViewCommands.beforeApply(executionCommand)
        // Returning here also skips afterApply, which keeps one-shot commands queued until a view
        // attaches.
        if (hasNotView()) {
            return
        }
        // Attached views are called directly, not through the command's apply; both paths reach
        // the same SosView method.
        val it = this.mViews.iterator()
        while (it.hasNext()) {
            it.next().disableSosButton(flag)
        }
        // afterApply lets the strategy drop a command that has now run; one-shot commands are
        // removed here so they are not replayed.
        this.mViewCommands.afterApply(executionCommand)
    }

    override fun showToast() {
        val executionCommand = ShowToastCommand()
        this.mViewCommands.beforeApply(executionCommand)
        if (hasNotView()) {
            return
        }
        val it = this.mViews.iterator()
        while (it.hasNext()) {
            it.next().showToast()
        }
        this.mViewCommands.afterApply(executionCommand)
    }

    /**
     * Both showError overloads share the tag showError but use different command classes, so a
     * String error and an Int error can sit in the queue together.
     */
    override fun showError(errorMessage: String) {
        val executionCommand = ShowErrorCommand(errorMessage)
        this.mViewCommands.beforeApply(executionCommand)
        if (hasNotView()) {
            return
        }
        val it = this.mViews.iterator()
        while (it.hasNext()) {
            it.next().showError(errorMessage)
        }
        this.mViewCommands.afterApply(executionCommand)
    }

    override fun showError(errorMessage: Int) {
        val executionCommand = ShowError1Command(errorMessage)
        this.mViewCommands.beforeApply(executionCommand)
        if (hasNotView()) {
            return
        }
        val it = this.mViews.iterator()
        while (it.hasNext()) {
            it.next().showError(errorMessage)
        }
        this.mViewCommands.afterApply(executionCommand)
    }

    override fun showNoConnectionError() {
        val executionCommand = ShowNoConnectionErrorCommand()
        this.mViewCommands.beforeApply(executionCommand)
        if (hasNotView()) {
            return
        }
        val it = this.mViews.iterator()
        while (it.hasNext()) {
            it.next().showNoConnectionError()
        }
        this.mViewCommands.afterApply(executionCommand)
    }

    override fun showBaseError() {
        val executionCommand = ShowBaseErrorCommand()
        this.mViewCommands.beforeApply(executionCommand)
        if (hasNotView()) {
            return
        }
        val it = this.mViews.iterator()
        while (it.hasNext()) {
            it.next().showBaseError()
        }
        this.mViewCommands.afterApply(executionCommand)
    }

    override fun hideError() {
        val executionCommand = HideErrorCommand()
        this.mViewCommands.beforeApply(executionCommand)
        if (hasNotView()) {
            return
        }
        val it = this.mViews.iterator()
        while (it.hasNext()) {
            it.next().hideError()
        }
        this.mViewCommands.afterApply(executionCommand)
    }

    /**
     * showLoading and hideLoading each keep only their newest copy, but as separate classes both
     * stay queued and the later one wins on replay: after show, hide, show the queue holds hide
     * then show, so a new view ends up showing loading.
     */
    override fun showLoading() {
        val executionCommand = ShowLoadingCommand()
        this.mViewCommands.beforeApply(executionCommand)
        if (hasNotView()) {
            return
        }
        val it = this.mViews.iterator()
        while (it.hasNext()) {
            it.next().showLoading()
        }
        this.mViewCommands.afterApply(executionCommand)
    }

    override fun hideLoading() {
        val executionCommand = HideLoadingCommand()
        this.mViewCommands.beforeApply(executionCommand)
        if (hasNotView()) {
            return
        }
        val it = this.mViews.iterator()
        while (it.hasNext()) {
            it.next().hideLoading()
        }
        this.mViewCommands.afterApply(executionCommand)
    }

    override fun onBackPressed() {
        val executionCommand = OnBackPressedCommand()
        this.mViewCommands.beforeApply(executionCommand)
        if (hasNotView()) {
            return
        }
        val it = this.mViews.iterator()
        while (it.hasNext()) {
            it.next().onBackPressed()
        }
        this.mViewCommands.afterApply(executionCommand)
    }

    override fun logOut() {
        val executionCommand = LogOutCommand()
        this.mViewCommands.beforeApply(executionCommand)
        if (hasNotView()) {
            return
        }
        val it = this.mViews.iterator()
        while (it.hasNext()) {
            it.next().logOut()
        }
        this.mViewCommands.afterApply(executionCommand)
    }

    /**
     * Queued while no view is attached, run once on the next view that attaches, then dropped, so
     * logOut is neither lost nor repeated.
     */
    inner class LogOutCommand internal constructor() : ViewCommand<SosView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SosView) {
            mvpView.logOut()
        }
    }

    /**
     * Runs once and is not replayed, so a view that attaches later does not go back again.
     */
    inner class OnBackPressedCommand internal constructor() : ViewCommand<SosView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SosView) {
            mvpView.onBackPressed()
        }
    }

    /**
     * Each AddToEndSingleStrategy command removes an earlier queued command of the same class and
     * adds itself at the end, so replay applies only the latest of each.
     */
    inner class HideLoadingCommand internal constructor() : ViewCommand<SosView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SosView) {
            mvpView.hideLoading()
        }
    }

    inner class ShowLoadingCommand internal constructor() : ViewCommand<SosView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SosView) {
            mvpView.showLoading()
        }
    }

    inner class HideErrorCommand internal constructor() : ViewCommand<SosView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SosView) {
            mvpView.hideError()
        }
    }

    inner class ShowBaseErrorCommand internal constructor() : ViewCommand<SosView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SosView) {
            mvpView.showBaseError()
        }
    }

    inner class ShowNoConnectionErrorCommand internal constructor() : ViewCommand<SosView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SosView) {
            mvpView.showNoConnectionError()
        }
    }

    /**
     * Holds the Int errorMessage for the showError(Int) overload; ShowErrorCommand holds the
     * String one.
     */
    inner class ShowError1Command internal constructor(@JvmField val errorMessage: Int) : ViewCommand<SosView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SosView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowErrorCommand internal constructor(@JvmField val errorMessage: String) : ViewCommand<SosView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SosView) {
            mvpView.showError(errorMessage)
        }
    }

    /**
     * SkipStrategy commands are never queued, so showToast reaches only views attached at the
     * moment of the call and is not replayed.
     */
    inner class ShowToastCommand internal constructor() : ViewCommand<SosView>("showToast", SkipStrategy::class.java) {
        override fun apply(mvpView: SosView) {
            mvpView.showToast()
        }
    }

    /**
     * Not stored either, so a view attaching after the call does not receive the last flag.
     */
    inner class DisableSosButtonCommand internal constructor(@JvmField val flag: Boolean) : ViewCommand<SosView>("disableSosButton", SkipStrategy::class.java) {
        override fun apply(mvpView: SosView) {
            mvpView.disableSosButton(flag)
        }
    }
}
