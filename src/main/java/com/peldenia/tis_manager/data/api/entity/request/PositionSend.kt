/*
 * Request payload holding one position report: id, coordinates, speed, timestamp and angle.
 */
package com.peldenia.tis_manager.data.api.entity.request

data class PositionSend(
    val id: Long,
    val lat: Double,
    val lon: Double,
    val seaLevel: Int,
    val speed: Int,
    val timeStamp: Long,
    val trackAngle: Int,
)
