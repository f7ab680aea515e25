/*
 * Wraps the ChatRepository for the chat screen. It reverses the message lists it fetches, and
 * before asking the repository to mark messages read it filters out the ones that are already
 * read.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.Message
import com.peldenia.tis_manager.domain.repository.ChatRepository

import io.reactivex.Single

class ChatInteractor(private val chatRepository: ChatRepository) {

    /**
     * reversed() builds a new list in the opposite order to the repository's, so [m1, m2, m3]
     * becomes [m3, m2, m1].
     */
    fun getMessagesReversed(offset: Int, count: Int): Single<List<Message>> =
        chatRepository.getMessages(offset, count).map { it.reversed() }

    fun getNewMessagesReversed(count: Int?, defaultCount: Int): Single<List<Message>> =
        chatRepository.getNewMessages(count, defaultCount).map { it.reversed() }

    fun sendMessage(text: String): Single<String> = chatRepository.sendMessage(text)

    /**
     * Only messages with read == false are sent. If none remain, no repository call is made and a
     * fixed explanatory string is emitted instead.
     */
    fun markRead(messages: List<Message>): Single<String> {
        val ids = messages.filter { !it.read }.map { it.id }
        return if (ids.isNotEmpty()) {
            chatRepository.markRead(ids).map { "Messages with the ids $ids are marked as read. Server message: $it" }
        } else {
            Single.just("No unread messages to mark read!")
        }
    }

    fun clear() {
        chatRepository.clear()
    }
}
