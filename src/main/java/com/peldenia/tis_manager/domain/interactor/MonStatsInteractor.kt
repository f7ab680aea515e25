/*
 * Forwards a stats query, given a session, act, and from and to strings, to the
 * MonStatsListRepository and returns its list unchanged. The strings are not parsed or checked
 * here.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.MonStatsListData
import com.peldenia.tis_manager.domain.repository.MonStatsListRepository

import io.reactivex.Single

class MonStatsInteractor(private val monStatsListRepository: MonStatsListRepository) {
    fun getMonStatsList(sess: String, act: String, from: String, to: String): Single<List<MonStatsListData>>
            = monStatsListRepository.getMonStats(sess, act, from, to)
}
