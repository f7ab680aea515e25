/*
 * Operations a location-tracking service exposes: position requests, stopping, opening auth,
 * notifications and saving track files.
 */
package com.peldenia.tis_manager.presentation.service

import com.peldenia.tis_manager.presentation.ui.menu.entity.StatusBarNotification

interface UpdatesService {
    /**
     * Запрашивает местоположение
     */
    fun checkPosition()

    fun stop()

    fun openAuth()

    fun showNotification(notification: StatusBarNotification)

    fun showNewMessageNotification()

    fun saveToFile()

}
