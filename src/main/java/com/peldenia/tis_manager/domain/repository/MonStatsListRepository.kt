/*
 * Declares a fetch of MonStatsListData records for a session, an act string, and from and to
 * bounds given as strings.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.MonStatsListData
import io.reactivex.Single

interface MonStatsListRepository {
  fun getMonStats(sess: String, act: String, from: String, to: String): Single<List<MonStatsListData>>
}
