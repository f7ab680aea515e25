/*
 * Immutable login result with a session id, a PIN-change flag and user name.
 */
package com.peldenia.tis_manager.domain.entity

data class LoginData(
    val sessId: String,
    val needChangePin: Boolean,
    val userName: String
)
