/*
 * Serves chat messages by combining an in-memory list, kept newest first, with API calls. Paged
 * reads take what they can from the cache and fetch the rest, by offset when the cache is empty or
 * by the time of the oldest cached message otherwise, and the fetched page is appended to the
 * cache. Refreshes fetch messages newer than the newest cached one and insert them at the front.
 * Marking messages read rewrites their cached copies, and clear empties the list so the next
 * refresh starts from offset zero.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.api.RestApiCodes
import com.peldenia.tis_manager.data.api.entity.exception.ApiException
import com.peldenia.tis_manager.domain.entity.Message
import com.peldenia.tis_manager.domain.repository.ChatRepository
import com.peldenia.tis_manager.presentation.util.subscribeOnIo
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

class ChatRepositoryImpl(private val apiService: ApiService,
                         private val dataConverter: DataConverter) : ChatRepository {

    companion object {
        /**
         * Milliseconds to wait before retrying getNewMessages after an InChangeProgress error.
         */
        private const val LOAD_MESSAGES_RETRY_DELAY = 2500L
    }

    private val messagesCache = ArrayList<Message>() //local cached messages, from newest to oldest

    override fun getMessages(offset: Int, count: Int): Single<List<Message>> {
        val messageIndexFrom = offset
        // Inclusive end index; offset 10 and count 5 give indexes 10 to 14.
        val messageIndexTo = offset + count - 1
        val messageCacheCount = messagesCache.size
        val oldestMessage = messagesCache.lastOrNull()
        // With 20 cached messages, offset 10 and count 5 are served from the cache alone, since
        // index 14 is below 20.
        return if (messageIndexTo < messageCacheCount) { //messages all in cache
            Single.just(messagesCache.subList(messageIndexFrom, messageIndexTo + 1).toList())
        } else { //messages not all in cache
            // The offset must not exceed the cache size, otherwise subList throws
            // IndexOutOfBoundsException.
            Single.just(messagesCache.subList(messageIndexFrom, messageCacheCount).toList())
                    .zipWith(if (oldestMessage == null) { //get messages from offset (all in cache were skipped)
                        // Reached only with an empty cache, where the offset must be 0, so this
                        // requests count messages from position zero.
                        apiService.getMessages(messageCacheCount, count - (messageCacheCount - messageIndexFrom))
                    } else { //get old messages from date
                        // With 20 cached, offset 18 and count 5, two come from the cache and three
                        // are needed. One extra is requested because the oldest cached message is
                        // dropped from the result by id.
                        apiService.getOldMessages(oldestMessage.time,
                                count - (messageCacheCount - messageIndexFrom) + 1) //+1 - don't forget about old message
                                .map { messages ->
                                    messages.toMutableList().apply { removeAll { it.id == oldestMessage.id } }.toList()
                                }
                    }
                            .subscribeOnIo()
                            .map(dataConverter::toDomainMessages),
                            BiFunction { t1: List<Message>, t2: List<Message> ->
                                messagesCache.addAll(t2)
                                t1 + t2
                            }
                    )
        }
    }

    override fun getNewMessages(count: Int?, defaultCount: Int): Single<List<Message>> {
        val newestMessage = messagesCache.firstOrNull()
        return (if (newestMessage != null) {
            // Messages already cached are removed by equality, and the rest go to the front so the
            // cache stays newest first.
            apiService.getNewMessages(newestMessage.time)
                    .map(dataConverter::toDomainMessages)
                    .map { newMsgs -> newMsgs.minus(messagesCache).also { messagesCache.addAll(0, it) } }
                    .flatMap { newMsgs ->
                        count?.let {
                            // If fewer new messages arrived than requested, the rest are read
                            // right after them; count 10 with 3 new loads 7 more from offset 3.
                            if (newMsgs.size < it) {
                                getMessages(newMsgs.size, count - newMsgs.size).map { newMsgs + it }
                            } else {
                                Single.just(newMsgs)
                            }
                        } ?: Single.just(newMsgs)
                    }
        } else {
            getMessages(0, count ?: defaultCount)
        })
            .subscribeOnIo()
            .retryWhen { observable ->
                observable.flatMap {
                    // Only InChangeProgress errors retry, after the delay and with no limit; any
                    // other error ends the stream.
                    if (it is ApiException && it.code == RestApiCodes.InChangeProgress.code) {
                        Flowable.timer(LOAD_MESSAGES_RETRY_DELAY, TimeUnit.MILLISECONDS)
                    } else {
                        Flowable.error(it)
                    }
                }
            }
    }

    override fun sendMessage(text: String): Single<String> {
        // The current device time in milliseconds is sent with the text.
        return apiService.sendMessage(Date().time, text)
                .subscribeOnIo()
                .map(dataConverter::toDomainServerMessageValue)
    }

    override fun markRead(ids: List<Int>): Single<String> {
        return apiService.markMessagesRead(ids)
                .subscribeOnIo()
                .map(dataConverter::toDomainServerMessageValue)
                .doOnSuccess {
                    // Each cached message is replaced with a read copy at the same index, keeping
                    // the order; ids not in the cache are skipped.
                    for (id in ids) {
                        val messageIndex = messagesCache.indexOfFirst { it.id == id }
                        if (messageIndex != -1) {
                            val msg = messagesCache[messageIndex]
                            messagesCache.removeAt(messageIndex)
                            messagesCache.add(messageIndex, msg.copy(read = true))
                        }
                    }
                }
    }

    override fun clear() {
        messagesCache.clear()
    }

}
