/*
 * Loads sensor information for the item idMO within the session sess. The API response is
 * converted into MoSensorsData through DataConverter.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.MoSensorsData
import com.peldenia.tis_manager.domain.repository.MoSensorsRepository
import io.reactivex.Single

class MoSensorsRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : MoSensorsRepository {

    override fun getMoSensors(sess: String, idMO: Int): Single<MoSensorsData> {
        // Errors from the API call pass through untouched.
        return apiService.getMoSensorsInfo(sess, idMO)
            .map(dataConverter::toMoSensors)
    }
}
