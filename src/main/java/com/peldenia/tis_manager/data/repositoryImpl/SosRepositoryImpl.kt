/*
 * Sends an SOS with a message and coordinates, stamped with the current time, and converts the
 * reply into a ServerMessage.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.ServerMessage
import com.peldenia.tis_manager.domain.repository.SosRepository
import io.reactivex.Single
import java.util.Date

class SosRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : SosRepository {
    override fun sendSos(lat: Double, lon: Double, message: String): Single<ServerMessage> {
        // Epoch milliseconds, taken when sendSos is called, not when the returned Single is
        // subscribed.
        val time = Date().time
        return apiService.sendSos(message, time, lat, lon).map { dataConverter.toDomainServerMessage(it) }
    }
}
