package com.peldenia.tis_manager.data.api.entity.response

/**
 * messagesCount may be null; both lists are always present.
 */
data class UpdatesResponse(
    val messagesCount: Int?,
    val routeList: List<RouteResponse>,
    val notifications: List<NotificationResponse>
)
