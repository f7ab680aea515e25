/*
 * Declares a task history lookup with four optional filters, each defaulting to null.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.Task
import io.reactivex.Single

interface HistoryRepository {
  /**
   * Because every argument has a default, getHistory() with no arguments is a valid call.
   */
  fun getHistory(startDate: Long? = null, endDate: Long? = null, taskNumber: String? = null, address: String? = null): Single<List<Task>>
}
