/*
 * One route record: id, Long date, brand-and-model and registration strings, with number and
 * serial nullable.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class RouteResponse(
    val brandAndModel: String,
    val date: Long,
    val id: Int,
    val number: Int?,
    val regNumber: String,
    val serial: String?
)
