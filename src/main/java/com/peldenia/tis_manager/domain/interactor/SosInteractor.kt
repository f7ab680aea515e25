/*
 * Sends an SOS with latitude, longitude and message text straight to the repository and returns
 * the server's reply as a Single.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.ServerMessage
import com.peldenia.tis_manager.domain.repository.SosRepository

import io.reactivex.Single

class SosInteractor (
        private val sosRepository: SosRepository
){
    fun sendSos(lat: Double,
                lon: Double,
                message: String
    ): Single<ServerMessage> =
            sosRepository.sendSos(lat, lon, message)
}
