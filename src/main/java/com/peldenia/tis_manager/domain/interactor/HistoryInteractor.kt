/*
 * Fetches task history for a date range and optional filters. Missing dates are filled from
 * DateRangeInteractor's 30-day month range, and the result is sorted with the latest
 * plannedAtPointTime first.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.Task
import com.peldenia.tis_manager.domain.repository.HistoryRepository

import io.reactivex.Single

import java.util.Date

class HistoryInteractor(private val historyRepository: HistoryRepository, private val dateRangeInteractor: DateRangeInteractor) {

    fun getHistorySorted(startDate: Date? = null, endDate: Date? = null, taskNumber: String? = null, address: String? = null): Single<List<Task>> {
        val (defStartDate, defEndDate) = dateRangeInteractor.getMonthRange()
        // Each missing bound falls back on its own, so if only startDate is given, the end
        // defaults to now. Both bounds go to the repository as epoch milliseconds.
        return historyRepository.getHistory(startDate?.time ?: defStartDate.time, endDate?.time ?: defEndDate.time, taskNumber, address).map { it.sortedByDescending { it.plannedAtPointTime } }
    }
}
