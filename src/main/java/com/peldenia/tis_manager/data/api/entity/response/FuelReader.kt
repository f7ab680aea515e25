/*
 * Holds fuel report figures: mode statistics, charges, discharges and fuel rates, several kept as
 * strings. avgFuelRate and tanksValueBegin nest another FuelReader of the same shape.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class FuelReader(
    val modesStat: List<ModesStat>,
    val analogDataCount: Double,
    val charges: Double,
    val discharges: Double,
    val actualFuelRate: Int,
    val chassisFuelUnit: TrafficAnalytics,
    val avgFuelRate: FuelReader,
    val fuelRateNorm: String,
    val legalFuelRate: String,
    val topDeviceActualFuelRate: TrafficAnalytics,
    val tanksValueBegin: FuelReader,
    val tanksValueEnd: String,
    val ussFuelRate: String,
    val topDeviceLegalFuelRate: String
)
