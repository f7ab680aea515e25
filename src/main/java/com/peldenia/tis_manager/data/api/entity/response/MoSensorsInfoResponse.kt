/*
 * Holds one page of AtEq rows with its page and counts, optional Time userdata, selection and sync
 * time.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class MoSensorsInfoResponse(
    val page: Int,
    val records: Int,
    val total: Int,
    val userdata: Time? = null,
    val rows: List<AtEq>? = null,
    val selectedId: String? = null,
    val syncTime: String? = null
)
