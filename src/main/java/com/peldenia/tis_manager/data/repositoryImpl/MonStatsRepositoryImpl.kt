/*
 * Requests statistics for the session sess, an act value and a from/to range, and maps the
 * response to a list of MonStatsListData.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.MonStatsListData
import com.peldenia.tis_manager.domain.repository.MonStatsListRepository
import io.reactivex.Single

class MonStatsRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : MonStatsListRepository {

    override fun getMonStats(sess: String, act: String, from: String, to: String): Single<List<MonStatsListData>> {
        // The from and to bounds are forwarded as strings without being parsed or checked here.
        return apiService.getMonStats(sess, act, from, to)
            .map(dataConverter::toMonStats)
    }
}
