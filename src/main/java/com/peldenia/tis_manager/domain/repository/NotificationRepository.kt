/*
 * Declares notification paging by offset and count and marking read by ids. saveNew and clear are
 * synchronous and return nothing.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.Notification
import io.reactivex.Single

interface NotificationRepository {
  fun getWithOffsetAndCount(offset: Int, count: Int): Single<List<Notification>>
  fun markRead(ids: List<Int>): Single<String>
  fun saveNew(notifications: List<Notification>)
  fun clear()
}
