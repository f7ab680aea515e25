/*
 * Keeps an in-memory list of notifications in front of the server. Pages are served from that list
 * when it holds them all; otherwise only the missing tail is fetched and appended. saveNew
 * prepends items, markRead sets the read flag after the server confirms, and clear empties the
 * list.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.Notification
import com.peldenia.tis_manager.domain.repository.NotificationRepository
import com.peldenia.tis_manager.presentation.util.subscribeOnIo
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class NotificationRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : NotificationRepository {

    /**
     * Network results are appended at the end, so cache indexes match server offsets only while
     * the list starts at the server's first item.
     */
    private val notificationsCache = mutableListOf<Notification>()

    override fun getWithOffsetAndCount(offset: Int, count: Int): Single<List<Notification>> {

        val lastItemToUseInCacheIndex = offset + count - 1
        val sizeInCache = notificationsCache.size
        // Example: with 20 cached, offset 0 and count 10, the last index is 9 < 20, so no request
        // is made; toList copies the view.
        if (lastItemToUseInCacheIndex < sizeInCache)
            return Single.just(notificationsCache.subList(offset, lastItemToUseInCacheIndex + 1).toList())

        // Serve the cached part directly and load only the missing tail from the server
        val fromCache = Single.just(notificationsCache.subList(minOf(offset, sizeInCache), sizeInCache).toList())

        // Example: with 12 cached items, offset 10 and count 5, items 10–11 come from the cache
        // and 3 items are fetched starting at server offset 12. With offset 15 and none cached,
        // items 0–19 are fetched and cached, and 15–19 returned.
        val fromNetwork = apiService
            .getNotifications(sizeInCache, count - (sizeInCache - offset)).subscribeOnIo()
            .map { dataConverter.toDomainNotifications(it) }

        return Single.zip(
            fromCache,
            fromNetwork,
            BiFunction { t1: List<Notification>, t2: List<Notification> ->
                notificationsCache.addAll(t2)
                // When offset is past the cache end, t1 is empty because minOf clamps it, and
                // server items before offset are skipped.
                t1 + t2.drop(maxOf(0, offset - sizeInCache))
            }
        )
    }

    override fun saveNew(notifications: List<Notification>) {
        // Prepending shifts every cached index by notifications.size.
        notificationsCache.addAll(0, notifications)
    }

    override fun markRead(ids: List<Int>): Single<String> =
        apiService
            .markNotificationsRead(ids).subscribeOnIo()
            .map { dataConverter.toDomainServerMessageValue(it) }
            .doOnSuccess {
                // Runs only after the server call succeeds; ids absent from the cache are skipped,
                // and each match is replaced by a copy at the same index, keeping order.
                ids.forEach { id ->
                    val notificationIndex = notificationsCache.indexOfFirst { it.id == id }
                    if (notificationIndex == -1) return@forEach
                    val notification = notificationsCache[notificationIndex]
                    notificationsCache.removeAt(notificationIndex)
                    notificationsCache.add(notificationIndex, notification.copy(read = true))
                }
            }

    override fun clear() {
        notificationsCache.clear()
    }
}
