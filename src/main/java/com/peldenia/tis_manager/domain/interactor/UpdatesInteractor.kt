/*
 * Fetches the current Updates object from the repository as a Single, adding no logic of its own.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.Updates
import com.peldenia.tis_manager.domain.repository.UpdatesRepository

import io.reactivex.Single

class UpdatesInteractor (
        private val updatesRepository: UpdatesRepository
) {
    fun get(): Single<Updates> = updatesRepository.get()
}
