/*
 * Response entity pairing a longitude and latitude point with its domain CarPosProperties.
 */
package com.peldenia.tis_manager.data.api.entity.response

import com.peldenia.tis_manager.domain.entity.CarPosProperties

data class CarPosResponse(
    val lon:Double,
    val lat:Double,
    val properties: CarPosProperties
)
