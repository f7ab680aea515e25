/*
 * Holds the display fields of one status bar notification for a task.
 */
package com.peldenia.tis_manager.presentation.ui.menu.entity

data class StatusBarNotification(
    val id: Int,
    val taskId: Int,
    val taskNumber: Int,
    val title: String,
    val text: String
)
