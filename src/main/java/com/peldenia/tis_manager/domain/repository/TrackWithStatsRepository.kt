/*
 * Declares a fetch of one track with its statistics for an idMO over a from and to string range,
 * with an integer parkingPeriod passed along.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.TrackWithStatsData
import io.reactivex.Single

interface TrackWithStatsRepository {
  fun getTrackWithStats(
    sess: String,
    act: String,
    idMO: Int,
    from: String,
    to: String,
    parkingPeriod: Int
  ): Single<TrackWithStatsData>
}
