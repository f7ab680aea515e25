/*
 * Holds one notification tied to a request, with status, a Long time, a viewed flag and a nullable
 * changes list.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class NotificationResponse(
    val id: Int,
    val requestId: Int,
    val status: String,
    val number: String,
    val time: Long,
    val description: String,
    val viewed: Boolean,
    val changes: List<String>?
)
