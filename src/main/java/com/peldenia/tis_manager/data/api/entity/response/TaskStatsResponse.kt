/*
 * Holds non-null distance and time totals for the shift and for the request.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class TaskStatsResponse(
    val shiftDistance: Int,
    val shiftTime: Int,
    val requestDistance: Int,
    val requestTime: Int,
)
