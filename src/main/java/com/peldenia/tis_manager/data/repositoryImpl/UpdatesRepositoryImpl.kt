/*
 * Supplies the domain Updates value by fetching the API's general info and converting it through
 * DataConverter.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.Updates
import com.peldenia.tis_manager.domain.repository.UpdatesRepository

import io.reactivex.Single

class UpdatesRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : UpdatesRepository {
    /**
     * No arguments are sent; failures from getGeneralInfo reach the caller without conversion.
     */
    override fun get(): Single<Updates> {
        return apiService.getGeneralInfo()
            .map(dataConverter::toDomainUpdates)
    }
}
