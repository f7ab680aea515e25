/*
 * Declares a fetch of Statistics for a period whose start and end are Long values.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.Statistics
import io.reactivex.Single

interface StatsRepository {
  fun getStatsForPeriod(start: Long, end: Long): Single<Statistics>
}
