/*
 * Wraps a nullable list of API passport responses, null when omitted.
 */
package com.peldenia.tis_manager.domain.entity

import com.peldenia.tis_manager.data.api.entity.response.PassportInfoResponse

data class PassportsListData(
    val passport: List<PassportInfoResponse>? = null
)
