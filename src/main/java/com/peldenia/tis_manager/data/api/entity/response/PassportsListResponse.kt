/*
 * Wraps a list of PassportInfoResponse records carried under a single passport field.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class PassportsListResponse(
    val passport: List<PassportInfoResponse>,
)
