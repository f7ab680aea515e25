/*
 * Declares chat access: paged reads by offset and count, sending text, fetching new messages,
 * marking read and clearing.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.Message
import io.reactivex.Single

interface ChatRepository {
  fun getMessages(offset: Int, count: Int): Single<List<Message>>
  fun sendMessage(text: String): Single<String>
  /**
   * count may be null, so a non-null defaultCount is passed with it.
   */
  fun getNewMessages(count: Int?, defaultCount: Int): Single<List<Message>>
  fun markRead(ids: List<Int>): Single<String>
  fun clear()
}
