/*
 * Carries a short task summary with number, status, route points and plannedAtPointTime.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class TaskResponse(
    val id: Int,
    val number: String,
    val plannedAtPointTime: Long?,
    val route: List<RoutePointResponse>,
    val status: String,

    )
