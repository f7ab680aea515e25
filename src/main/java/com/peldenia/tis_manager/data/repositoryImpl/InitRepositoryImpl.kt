/*
 * Performs the startup call to the server, sending client identity details and converting the
 * reply into InitData.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import android.os.Build
import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.InitData
import com.peldenia.tis_manager.domain.repository.InitRepository
import io.reactivex.Single

class InitRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : InitRepository {

    override fun init(platformName: String): Single<InitData> {
        // Sends a fixed client version string, the caller's platform name and the device model
        // from Build.MODEL.
        return apiService.init("0.1.1.21-montrans", platformName, Build.MODEL)
            .map(dataConverter::toDomainInitData)
    }
}
