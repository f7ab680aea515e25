/*
 * Holds one route point: its latitude and longitude plus the address text for that spot.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.entity

data class TaskRouteItem(
        val latitude: Double,
        val longitude: Double,
        val address: String
)
