/*
 * Wraps the NotificationRepository for paged reading, saving new notifications, marking unread
 * ones read and clearing. markRead follows the same rule as the chat version: it keeps only unread
 * items and skips the repository when there are none.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.Notification
import com.peldenia.tis_manager.domain.repository.NotificationRepository

import io.reactivex.Single

class NotificationInteractor(private val notificationRepository: NotificationRepository) {

    fun getNotifications(offset: Int, count: Int): Single<List<Notification>> =
        notificationRepository.getWithOffsetAndCount(offset, count)

    fun saveNewNotifications(newNotifications: List<Notification>) {
        notificationRepository.saveNew(newNotifications)
    }

    /**
     * For a list with id 1 read and ids 2 and 3 unread, only [2, 3] is sent, and the server
     * message is embedded in the result string.
     */
    fun markRead(notifications: List<Notification>): Single<String> {
        val ids = notifications.filter { !it.read }.map { it.id }
        return if (ids.isNotEmpty()) {
            notificationRepository.markRead(ids)
                .map { "Notifications with ids $ids are mark as read. Server message: $it" }
        } else {
            Single.just("No unread notifications to mark as read.")
        }
    }

    fun clear() {
        notificationRepository.clear()
    }
}
