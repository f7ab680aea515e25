/*
 * Requests sensor data for a single idMO within a session from the MoSensorsRepository, passing
 * both arguments through unchanged.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.MoSensorsData
import com.peldenia.tis_manager.domain.repository.MoSensorsRepository

import io.reactivex.Single

class MoSensorsInteractor(private val moSensorsRepository: MoSensorsRepository) {
    fun getMoSensors(sess: String, idMO: Int): Single<MoSensorsData> = moSensorsRepository.getMoSensors(sess, idMO)
}
