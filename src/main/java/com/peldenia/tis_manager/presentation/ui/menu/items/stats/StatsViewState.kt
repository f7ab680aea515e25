/*
 * Moxy view state for StatsView: each method wraps its arguments in a ViewCommand, lets that
 * command's strategy update the stored queue, then forwards the call to every attached view. The
 * inner command classes hold the arguments and a strategy, so the same calls can be replayed to a
 * view that attaches later. Stats, date range and filter highlight use AddToEndStrategy; error and
 * loading calls use AddToEndSingleStrategy; back press and logout use OneExecutionStateStrategy.
 * Every method keeps the same order: record, stop when no view is attached, deliver, then
 * afterApply.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.stats

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiStatistics

/**
 * Implements StatsView itself so the presenter can call it as if it were the view; the inherited
 * mViewCommands holds the replay queue and mViews the attached views.
 */
class `StatsView$$State` : MvpViewState<StatsView>(), StatsView {

    override fun showStats(stats: UiStatistics) {
        val command = ShowStatsCommand(stats)
        // beforeApply runs even with no view attached, so the command is stored for the next view;
        // under AddToEndStrategy, three calls leave three stored commands, replayed in order.
        mViewCommands.beforeApply(command)
        // With no view attached the method stops here, so afterApply is skipped and the stored
        // command stays in place.
        if (hasNotView()) return

        // Each attached view is called directly with the same argument, not through command.apply.
        mViews.forEach { it.showStats(stats) }

        // For AddToEndStrategy afterApply changes nothing; for the OneExecutionStateStrategy
        // commands below it removes the command once delivered.
        mViewCommands.afterApply(command)
    }

    override fun showDateRange(range: String) {
        val command = ShowDateRangeCommand(range)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.showDateRange(range) }

        mViewCommands.afterApply(command)
    }

    override fun highlightSelectedFilter() {
        val command = HighlightSelectedFilterCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.highlightSelectedFilter() }

        mViewCommands.afterApply(command)
    }


    /**
     * Both showError overloads share the tag showError but are separate command classes, and
     * AddToEndSingleStrategy drops earlier commands of the same class, so a String error and an
     * Int error can both stay queued.
     */
    override fun showError(errorMessage: String) {
        val command = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.showError(errorMessage) }

        mViewCommands.afterApply(command)
    }

    override fun showError(errorMessage: Int) {
        val command = ShowError1Command(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.showError(errorMessage) }

        mViewCommands.afterApply(command)
    }

    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.showNoConnectionError() }

        mViewCommands.afterApply(command)
    }

    override fun showBaseError() {
        val command = ShowBaseErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.showBaseError() }

        mViewCommands.afterApply(command)
    }

    override fun hideError() {
        val command = HideErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.hideError() }

        mViewCommands.afterApply(command)
    }

    /**
     * showLoading and hideLoading are different classes, so each keeps only its latest entry and
     * both may be replayed, in the order they were last recorded.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.showLoading() }

        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.hideLoading() }

        mViewCommands.afterApply(command)
    }

    /**
     * With a view attached, afterApply removes this one-shot command right after delivery, so a
     * later view does not receive it again.
     */
    override fun onBackPressed() {
        val command = OnBackPressedCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.onBackPressed() }

        mViewCommands.afterApply(command)
    }

    override fun logOut() {
        val command = LogOutCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.logOut() }

        mViewCommands.afterApply(command)
    }

    /**
     * The string is the command tag and the class is the strategy that beforeApply and afterApply
     * use on the queue.
     */
    inner class ShowStatsCommand(val stats: UiStatistics) : ViewCommand<StatsView>("showStats", AddToEndStrategy::class.java) {
        override fun apply(mvpView: StatsView) { mvpView.showStats(stats) }
    }

    inner class ShowDateRangeCommand(val range: String) : ViewCommand<StatsView>("showDateRange", AddToEndStrategy::class.java) {
        override fun apply(mvpView: StatsView) { mvpView.showDateRange(range) }
    }

    inner class HighlightSelectedFilterCommand : ViewCommand<StatsView>("highlightSelectedFilter", AddToEndStrategy::class.java) {
        override fun apply(mvpView: StatsView) { mvpView.highlightSelectedFilter() }
    }

    inner class ShowErrorCommand(val errorMessage: String) : ViewCommand<StatsView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatsView) { mvpView.showError(errorMessage) }
    }

    inner class ShowError1Command(val errorMessage: Int) : ViewCommand<StatsView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatsView) { mvpView.showError(errorMessage) }
    }

    inner class ShowNoConnectionErrorCommand : ViewCommand<StatsView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatsView) { mvpView.showNoConnectionError() }
    }

    inner class ShowBaseErrorCommand : ViewCommand<StatsView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatsView) { mvpView.showBaseError() }
    }

    inner class HideErrorCommand : ViewCommand<StatsView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatsView) { mvpView.hideError() }
    }

    inner class ShowLoadingCommand : ViewCommand<StatsView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatsView) { mvpView.showLoading() }
    }

    inner class HideLoadingCommand : ViewCommand<StatsView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StatsView) { mvpView.hideLoading() }
    }

    inner class OnBackPressedCommand : ViewCommand<StatsView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: StatsView) { mvpView.onBackPressed() }
    }

    inner class LogOutCommand : ViewCommand<StatsView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: StatsView) { mvpView.logOut() }
    }
}
