/*
 * Holds one position sample: coordinates, sea level, speed, timestamp and angle.
 */
package com.peldenia.tis_manager.domain.entity

data class Position(
    val id: Long,
    val lat: Double,
    val lon: Double,
    val seaLevel: Int,
    val speed: Int,
    val timeStamp: Long,
    val trackAngle: Int
)
