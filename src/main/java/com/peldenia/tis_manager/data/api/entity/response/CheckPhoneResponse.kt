/*
 * Carries a single boolean, existPin, which has no default.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class CheckPhoneResponse(
    val existPin: Boolean
)
