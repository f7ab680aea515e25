/*
 * Fetches past tasks from the API and converts the response into domain Task objects. The results
 * can be filtered by an optional date range, task number and address.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.Task
import com.peldenia.tis_manager.domain.repository.HistoryRepository
import io.reactivex.Single

class HistoryRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : HistoryRepository {

    override fun getHistory(
        startDate: Long?,
        endDate: Long?,
        taskNumber: String?,
        address: String?
    ): Single<List<Task>> {
        // Nullable filters are passed straight through without any checks here.
        return apiService.getHistory(startDate, endDate, taskNumber, address)
            .map(dataConverter::toDomainTasks)
    }
}
