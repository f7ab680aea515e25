package com.peldenia.tis_manager.data.api.entity.response

/**
 * No field is nullable or has a default; time is a Long, id an Int.
 */
data class MessageResponse(
    val direction: String,
    val id: Int,
    val text: String,
    val time: Long,
    val viewed: Boolean
)
