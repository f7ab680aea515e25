package com.peldenia.tis_manager.data.api.entity.response

/**
 * Every field is non-nullable, so each one must be given when constructing.
 */
data class LoginResponse(
    val needChangePin: Boolean,
    val sessId: String,
    val userName: String
)
