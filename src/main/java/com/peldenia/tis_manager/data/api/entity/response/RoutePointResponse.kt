/*
 * One route point: address, index, latitude/longitude and a nullable Long time.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class RoutePointResponse(
    val address: String,
    val index: Int,
    val lat: Double,
    val lon: Double,
    val time: Long?
)
