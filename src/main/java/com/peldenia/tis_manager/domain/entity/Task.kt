/*
 * Task with a text status, a nullable planned time and its route as API route points.
 */
package com.peldenia.tis_manager.domain.entity

import com.peldenia.tis_manager.data.api.entity.response.RoutePointResponse

data class Task(
    val id: Int,
    val number: String,
    val plannedAtPointTime: Long?,
    val route: List<RoutePointResponse>,
    val status: String
)
