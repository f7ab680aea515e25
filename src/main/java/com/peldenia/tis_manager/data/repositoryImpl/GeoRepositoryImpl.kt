/*
 * Bridges domain Position lists to the network API and the local GeoDao store, converting in each
 * direction through DataConverter. Positions that could not be sent are saved locally and later
 * read back for another attempt.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.database.dao.GeoDao
import com.peldenia.tis_manager.domain.entity.Position
import com.peldenia.tis_manager.domain.entity.ServerMessage
import com.peldenia.tis_manager.domain.repository.GeoRepository
import io.reactivex.Completable
import io.reactivex.Single

class GeoRepositoryImpl(
    private val geoDao: GeoDao,
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : GeoRepository {

    /**
     * Positions go out in API form, and the server's reply is mapped to a ServerMessage. Any
     * network error reaches the subscriber unchanged.
     */
    override fun sendPosition(data: List<Position>): Single<ServerMessage> {
        return apiService.sendPosition(dataConverter.toApiPositions(data))
            .map(dataConverter::toDomainServerMessage)
    }

    override fun saveUnsentPosition(positions: List<Position>): Completable {
        return geoDao.saveAll(dataConverter.toDbPositions(positions))
    }

    /**
     * deleteAll is invoked only after getAll emits and the conversion succeeds. A failed read or
     * conversion therefore never reaches the deletion step.
     */
    override fun getUnsentPosition(): Single<List<Position>> {
        return geoDao.getAll()
            .map(dataConverter::toDomainPositions)
            .doOnSuccess { geoDao.deleteAll() }
    }
}
