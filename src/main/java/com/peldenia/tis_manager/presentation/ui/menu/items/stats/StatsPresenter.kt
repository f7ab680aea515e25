/*
 * Each public request method first shows the date range of its period, formatted from
 * DateRangeInteractor, and then passes the matching StatsInteractor Single to requestStats.
 * requestStats highlights the selected filter, maps the result to UI statistics, and moves the
 * work off and back to the main thread. It routes loading and errors through the BaseMenuPresenter
 * helpers and shows the result, adding the subscription to the shared disposable.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.stats

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.domain.entity.Statistics
import com.peldenia.tis_manager.domain.interactor.DateRangeInteractor
import com.peldenia.tis_manager.domain.interactor.StatsInteractor
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiConverter
import com.peldenia.tis_manager.presentation.util.formattedRange
import com.peldenia.tis_manager.presentation.util.ioToMain
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign

/**
 * Statistics for today, the last week or the last month, with the shown date range and filter.
 */
@InjectViewState
class StatsPresenter(
    private val statsInteractor: StatsInteractor,
    private val dateRangeInteractor: DateRangeInteractor,
    private val uiConverter: UiConverter
) : BaseMenuPresenter<StatsView>() {

    fun requestStatsForToday() {
        // Today is one date, so formattedRange takes a single argument here, while week and month
        // split a from/to pair.
        viewState.showDateRange(formattedRange(dateRangeInteractor.getToday()))
        requestStats(statsInteractor.getStatsForToday())
    }

    fun requestStatsForWeek() {
        val (dateFrom, dateTo) = dateRangeInteractor.getWeekRange()
        viewState.showDateRange(formattedRange(dateFrom, dateTo))
        requestStats(statsInteractor.getStatsForWeek())
    }

    fun requestStatsForMonth() {
        val (dateFrom, dateTo) = dateRangeInteractor.getMonthRange()
        viewState.showDateRange(formattedRange(dateFrom, dateTo))
        requestStats(statsInteractor.getStatsForMonth())
    }

    private fun requestStats(statistics: Single<Statistics>) {
        // The filter and range change before the request runs, so they update at once even if the
        // load later fails.
        viewState.highlightSelectedFilter()
        disposable += statistics
            .map(uiConverter::toUiStatistics)
            .ioToMain()
            .baseHandleLoading()
            .baseHandleErrorSubscribe { viewState.showStats(it) }
    }
}
