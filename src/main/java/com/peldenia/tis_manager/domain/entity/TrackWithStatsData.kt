/*
 * Three integer counts plus an optional media Time, which is null when omitted.
 */
package com.peldenia.tis_manager.domain.entity

import com.peldenia.tis_manager.data.api.entity.response.Time

data class TrackWithStatsData(
    val track: Int,
    val equipments: Int,
    val alarm: Int,
    val media: Time? = null
)
