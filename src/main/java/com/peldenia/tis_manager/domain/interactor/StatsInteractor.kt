/*
 * Turns fixed periods from the date-range interactor into timestamp pairs and asks the repository
 * for statistics over each period.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.Statistics
import com.peldenia.tis_manager.domain.repository.StatsRepository

import io.reactivex.Single

class StatsInteractor (
        private val dateRangeInteractor: DateRangeInteractor,
        private val statsRepository: StatsRepository
){
    fun getStatsForToday(): Single<Statistics> {
        val date = dateRangeInteractor.getToday()
        // Today is a single date, so the same timestamp is passed as both the start and the end of
        // the period.
        return statsRepository.getStatsForPeriod(date.time, date.time)
    }

    fun getStatsForWeek(): Single<Statistics> {
        val (dateFrom, dateTo) = dateRangeInteractor.getWeekRange()
        return statsRepository.getStatsForPeriod(dateFrom.time, dateTo.time)
    }

    fun getStatsForMonth(): Single<Statistics> {
        val (dateFrom, dateTo) = dateRangeInteractor.getMonthRange()
        return statsRepository.getStatsForPeriod(dateFrom.time, dateTo.time)
    }
}
