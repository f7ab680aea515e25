/*
 * Declares the commands a presenter sends to a screen that shows CarsInfoResponse lists; the
 * annotations set how Moxy keeps each command for views that attach later.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.data.api.entity.response.CarsInfoResponse
import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface CarsListView : BaseView {
    fun showList(carsInfoResponse: List<CarsInfoResponse>)
    fun showListMap(carsInfoResponse: List<CarsInfoResponse>)
    /**
     * A newer flag replaces the queued one.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRefreshing(flag: Boolean)
    /**
     * Runs once, then leaves the queue.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startSoundNotification()
}
