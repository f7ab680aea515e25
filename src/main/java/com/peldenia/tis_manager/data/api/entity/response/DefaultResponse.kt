/*
 * Pairs an integer code with a message; both are required non-null fields.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class DefaultResponse(
    val code: Int,
    val message: String
)
