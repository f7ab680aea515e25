/*
 * Immutable paged result carrying page counters, optional user data and raw API response rows.
 */
package com.peldenia.tis_manager.domain.entity

import com.peldenia.tis_manager.data.api.entity.response.CarsInfoResponse
import com.peldenia.tis_manager.data.api.entity.response.User

/**
 * userdata defaults to null; rows reuse the API response type with no mapping.
 */
data class CarsListData(
    val page: Int,
    val records: Int,
    val total: Int,
    val userdata: User? = null,
    val rows: List<CarsInfoResponse>
)
