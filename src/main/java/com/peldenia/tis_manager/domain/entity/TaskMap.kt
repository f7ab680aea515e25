/*
 * Slimmer task view with only id, number, status, planned at-point time, route points and optional
 * planned route.
 */
package com.peldenia.tis_manager.domain.entity

import com.peldenia.tis_manager.data.api.entity.response.RoutePointResponse

data class TaskMap(
    val id: Int,
    val number: String,
    val plannedAtPointTime: Long?,
    val route: List<RoutePointResponse>,
    val status: String,
    val plannedRoute: String?
)
