/*
 * Holds integer shift and request distance and time figures, plus two float ratios.
 */
package com.peldenia.tis_manager.domain.entity

data class Statistics(
    val shiftDistance: Int,
    val shiftTime: Int,
    val requestDistance: Int,
    val requestTime: Int,
    val distanceRatio: Float,
    val timeRatio: Float
)
