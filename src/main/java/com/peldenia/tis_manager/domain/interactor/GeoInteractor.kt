/*
 * Delegates position handling to the GeoRepository. It covers three calls: sending a batch of
 * positions to the server, storing positions as unsent, and reading the stored unsent positions
 * back.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.Position
import com.peldenia.tis_manager.domain.entity.ServerMessage
import com.peldenia.tis_manager.domain.repository.GeoRepository

import io.reactivex.Completable
import io.reactivex.Single

class GeoInteractor(private val geoRepository: GeoRepository) {

    fun sendPositions(data: List<Position>): Single<ServerMessage> = geoRepository.sendPosition(data)

    fun saveUnsentPosition(positions: List<Position>): Completable = geoRepository.saveUnsentPosition(positions)

    fun getUnsentPosition(): Single<List<Position>> = geoRepository.getUnsentPosition()
}
