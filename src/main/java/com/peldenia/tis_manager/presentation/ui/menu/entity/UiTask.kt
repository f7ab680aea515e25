/*
 * Task record for the UI that carries the API route points as they are; number is a String and
 * plannedAtPointTime may be null.
 */
package com.peldenia.tis_manager.presentation.ui.menu.entity

import com.peldenia.tis_manager.data.api.entity.response.RoutePointResponse

data class UiTask(
    val id: Int,
    val number: String,
    val plannedAtPointTime: Long?,
    val route: List<RoutePointResponse>,
    val status: String
)
