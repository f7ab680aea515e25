/*
 * Holds summary figures for one reporting period, with times and durations kept as strings and
 * speeds, distances and counts as numbers.
 */
package com.peldenia.tis_manager.data.api.entity.response

/**
 * Every field is non-nullable and has no default, so each value must be supplied when an instance
 * is constructed.
 */
data class TrafficAnalytics(
    val startTime: String,
    val moveEndTime: String,
    val startIgnitionTime: String,
    val finishIgnitionTime: String,
    val lastActivityTime: String,
    val maxSpeed: Int,
    val noDataMoveTime: String,
    val noDataTime: String,
    val dataCount: Int,
    val noGlonassCountPercent: Double,
    val runEnd: Double,
    val runStart: Double,
    val distance: Double,
    val workingTimeS: String,
    val movingTimeS: String,
    val idlingTimeS: String,
    val parkingTime: String,
    val avgSpeed: Double,
    val invalidCount: Int,
    val travelTime: String,
    val stoppingTime: String,
    val calcDistance: Double,
    val invalidWorkingTime: Boolean,
    val parkingOnMoveTime: String
)
