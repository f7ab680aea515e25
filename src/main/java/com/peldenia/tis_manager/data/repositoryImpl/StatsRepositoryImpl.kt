/*
 * Wraps the API's statistics call, turning its response into a domain Statistics value.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.Statistics
import com.peldenia.tis_manager.domain.repository.StatsRepository

import io.reactivex.Single

class StatsRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : StatsRepository {
    /**
     * Both bounds are sent as decimal strings; API errors skip the map and reach the subscriber
     * unchanged.
     */
    override fun getStatsForPeriod(start: Long, end: Long): Single<Statistics> =
        apiService.getStatsForPeriod(start.toString(), end.toString())
            .map(dataConverter::toDomainStatistics)
}
