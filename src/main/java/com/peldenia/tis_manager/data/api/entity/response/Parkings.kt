/*
 * Holds one parking stop: its begin time, lon/lat position and duration, with both times kept as
 * strings.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class Parkings(
    val begin: String,
    val lon: Double,
    val lat: Double,
    val duration: String
)
