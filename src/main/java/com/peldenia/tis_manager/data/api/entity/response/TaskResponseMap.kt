/*
 * Repeats TaskResponse's fields and adds a nullable plannedRoute string, as a separate unrelated
 * class.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class TaskResponseMap(
    val id: Int,
    val number: String,
    val plannedAtPointTime: Long?,
    val route: List<RoutePointResponse>,
    val status: String,
    val plannedRoute: String?,
)
