/*
 * Bundles track points, parkings and stats; track, parkings and media default to null when absent.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class TrackWithStatsResponse(
    val track: List<Track>? = null,
    val parkings: List<Parkings>? = null,
    val stats: Stats,
    val equipments: Int,
    val alarm: Int,
    val media: Time? = null
)
