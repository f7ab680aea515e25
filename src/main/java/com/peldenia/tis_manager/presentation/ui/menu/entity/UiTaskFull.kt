/*
 * Has the same fields as UiTask plus an optional plannedRoute string; because it is a data class,
 * equality compares all six fields.
 */
package com.peldenia.tis_manager.presentation.ui.menu.entity

import com.peldenia.tis_manager.data.api.entity.response.RoutePointResponse

data class UiTaskFull(
    val id: Int,
    val number: String,
    val plannedAtPointTime: Long?,
    val route: List<RoutePointResponse>,
    val status: String,
    val plannedRoute: String?
)
