/*
 * Declares the commands that presenters send to screens, each with a Moxy state strategy that
 * decides whether it is replayed when a view reattaches.
 */
package com.peldenia.tis_manager.presentation.ui.base

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface BaseView : MvpView {

    /**
     * Runs once and is never replayed, so a recreated view does not go back again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onBackPressed()

    /**
     * AddToEndSingle keeps only the latest call of this command in the view state and replays it
     * to a reattached view.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showError(errorMessage: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showError(errorMessage: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNoConnectionError()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBaseError()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideError()


    /**
     * Not replayed, so restoring a view does not clear prefs and start AuthActivity a second time.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun logOut()
}
