/*
 * Pairs an integer code with a text message in one value.
 */
package com.peldenia.tis_manager.domain.entity

data class ServerMessage(
    val code: Int,
    val message: String
)
