/*
 * Date label item in the chat list, carrying its own timestamp.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity

data class DateHeader(
    val date: String,
    override val timeStamp: Long
) : ChatElement()
