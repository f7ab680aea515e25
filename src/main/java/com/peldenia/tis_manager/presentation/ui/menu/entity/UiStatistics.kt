/*
 * Distance and time figures for a shift and a request, plus their ratios, all held as strings
 * rather than numbers.
 */
package com.peldenia.tis_manager.presentation.ui.menu.entity

data class UiStatistics(
    val shiftDistance: String,
    val shiftTime: String,
    val requestDistance: String,
    val requestTime: String,
    val distanceRatio: String,
    val timeRatio: String
)
