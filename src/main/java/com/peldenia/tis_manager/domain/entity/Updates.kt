/*
 * Bundles a message count with the route list and the new notifications list.
 */
package com.peldenia.tis_manager.domain.entity

data class Updates(
    val messageCount: Int,
    val routes: List<Route>,
    val newNotifications: List<Notification>
)
