/*
 * Sends the platform name to the InitRepository and returns the initialization data it produces,
 * without changing anything.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.InitData
import com.peldenia.tis_manager.domain.repository.InitRepository

import io.reactivex.Single

class InitInteractor(private val initRepository: InitRepository) {
    fun init(platformName: String): Single<InitData> = initRepository.init(platformName)
}
