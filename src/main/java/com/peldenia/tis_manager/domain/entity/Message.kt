/*
 * Immutable message record: direction, text, numeric timestamp and read flag.
 */
package com.peldenia.tis_manager.domain.entity

data class Message(
    val id: Int,
    val direction: MessageDirection,
    val text: String,
    val time: Long,
    val read: Boolean
)
