/*
 * ChatMessage variant that differs from TheirMessage only by its type; data-class equality
 * compares all five fields.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity

data class MyMessage(
    override val id: Int,
    override val read: Boolean,
    override val text: String,
    override val time: String,
    override val timeStamp: Long
) : ChatMessage()
