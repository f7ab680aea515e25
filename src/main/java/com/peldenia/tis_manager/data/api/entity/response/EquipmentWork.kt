/*
 * Holds one equipment work statistics record from an API response as an immutable value, with no
 * behavior beyond the equals, hashCode, copy and componentN functions Kotlin generates for data
 * classes.
 */
package com.peldenia.tis_manager.data.api.entity.response

/**
 * Every property is non-null, so whatever builds this must supply each value; the fields ending in
 * Time or TimeS are plain Strings, and this class does no parsing or checking of them.
 */
data class EquipmentWork(
    val topDeviceSensors: String,
    val enableWorkingEquipTime: String,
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
