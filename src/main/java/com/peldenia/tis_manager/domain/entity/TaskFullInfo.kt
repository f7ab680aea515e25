/*
 * Immutable record of one task's full details, including passenger contact, planned and recorded
 * distance and time, optional timestamps, status text and route points reused from the API
 * response type.
 */
package com.peldenia.tis_manager.domain.entity

import com.peldenia.tis_manager.data.api.entity.response.RoutePointResponse

/**
 * Being a data class, equality and copy() cover every field, including the route list.
 */
data class TaskFullInfo(
    val atPointTime: Long?,
    val comment: String?,
    val endTime: Long?,
    val id: Int,
    val number: String,
    val passengerName: String,
    val passengerPhone: String,
    val plannedDistance: Int,
    val plannedRoute: String?,
    val plannedTime: Int,
    val route: List<RoutePointResponse>,
    val startTime: Long?,
    val statisticDistance: Int?,
    val statisticTime: Int?,
    val status: String,
    val plannedAtPointTime: Long?,
    val statusComment: String?,
    val track: String?
)
