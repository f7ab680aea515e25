/*
 * Wraps rows of CarsInfoResponse with paging counts and optional userdata.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class CarsListResponse(
    val page: Int,
    val records: Int,
    val total: Int,
    val userdata: User? = null,
    val rows: List<CarsInfoResponse>
)
