/*
 * Holds one position sample: coordinates, two odometer readings, heading, timestamp and speed.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class Track(
    val lon: Double,
    val lat: Double,
    val run: Double,
    val calcRun: Double,
    val direction: Int,
    val time: String,
    val speed: Int
)
