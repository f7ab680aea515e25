/*
 * Fetches car positions for a session from ApiService and converts the response into a list of
 * domain CarPosData through DataConverter.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.CarPosData
import com.peldenia.tis_manager.domain.repository.CarPosRepository
import io.reactivex.Single

class CarPosRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : CarPosRepository {

    /**
     * moIds is sent as one string and decorateMobileDevice as is, with no checks here.
     */
    override fun getCarPos(sess: String, moIds: String, decorateMobileDevice: Boolean): Single<List<CarPosData>> {
        return apiService.getCarPos(sess, moIds, decorateMobileDevice).map(dataConverter::toDomainCarPos)
    }
}
