/*
 * Read-only notification linked to a task; its changes list may be null.
 */
package com.peldenia.tis_manager.domain.entity

data class Notification(
    val id: Int,
    val taskId: Int,
    val taskStatus: String,
    val taskNumber: String,
    val time: Long,
    val description: String,
    val read: Boolean,
    val changes:List<String>?
)
