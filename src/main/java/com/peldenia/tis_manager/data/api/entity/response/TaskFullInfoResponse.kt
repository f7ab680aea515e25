/*
 * Holds every detail of one task, including passenger contact, route points, planned figures and
 * recorded statistics.
 */
package com.peldenia.tis_manager.data.api.entity.response

/**
 * Times, comments, track and statistics are nullable; identity, passenger, planned figures and
 * route never are.
 */
data class TaskFullInfoResponse(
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
    val track: String?,
)
