/*
 * Clears the notification, chat and change caches in one call, then writes a debug log line.
 */
package com.peldenia.tis_manager.presentation.util

import com.peldenia.tis_manager.domain.interactor.ChatInteractor
import com.peldenia.tis_manager.domain.interactor.NotificationInteractor
import com.peldenia.tis_manager.presentation.Changes

class CacheClearer(
    private val notificationInteractor: NotificationInteractor,
    private val chatInteractor: ChatInteractor,
    private val changes: Changes
) {

    /**
     * The three clears run in order, so an exception from one skips the later clears and the log.
     */
    fun clear() {
        notificationInteractor.clear()
        chatInteractor.clear()
        changes.clear()
        "Cache cleared".logD()
    }

}
