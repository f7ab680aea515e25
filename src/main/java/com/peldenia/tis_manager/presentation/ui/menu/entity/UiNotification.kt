/*
 * UI-layer notification record; only read is mutable, so it can change after the object is built.
 */
package com.peldenia.tis_manager.presentation.ui.menu.entity

data class UiNotification(
    val id: Int,
    val taskId: Int,
    val taskNumber: Int,
    val taskNumberTitle: String,
    val time: String,
    val text: String,
    var read: Boolean
)
