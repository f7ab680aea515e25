/*
 * Has the same fields as UiTaskFull but is a separate type, so a UiTaskMap never equals a
 * UiTaskFull and cannot be passed where one is expected.
 */
package com.peldenia.tis_manager.presentation.ui.menu.entity

import com.peldenia.tis_manager.data.api.entity.response.RoutePointResponse

data class UiTaskMap(
    val id: Int,
    val number: String,
    val plannedAtPointTime: Long?,
    val route: List<RoutePointResponse>,
    val status: String,
    val plannedRoute: String?
)
