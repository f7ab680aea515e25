/*
 * Declares sending an SOS with latitude, longitude and a text message, answered by a
 * ServerMessage.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.ServerMessage
import io.reactivex.Single

interface SosRepository {
  fun sendSos(lat: Double, lon: Double, message: String): Single<ServerMessage>
}
