/*
 * Immutable value pairing a coordinate with its property record.
 */
package com.peldenia.tis_manager.domain.entity

/**
 * Longitude comes before latitude, so positional arguments must keep that order.
 */
data class CarPosData(val lon: Double, val lat: Double, val properties: CarPosProperties)
