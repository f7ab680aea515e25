/*
 * Groups statistics with Double-typed identifiers, a calcTime string, nested TrafficAnalytics and
 * FuelReader values, plus warnings and errors text.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class Stats(
    val idAd: Double,
    val idMo: Double,
    val regNo: Double,
    val invNumber: Double,
    val modelOrMarkOrModif: Int,
    val calcTime: String,
    val trafficAnalytics: TrafficAnalytics,
    val fuelReader: FuelReader,
    val warnings: String,
    val errors: String
)
