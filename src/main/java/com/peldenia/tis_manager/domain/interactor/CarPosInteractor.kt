/*
 * Forwards a car position request for a session and a set of moIds to the CarPosRepository
 * unchanged, and returns the positions as a Single list.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.CarPosData
import com.peldenia.tis_manager.domain.repository.CarPosRepository

import io.reactivex.Single

class CarPosInteractor(private val carPosRepository: CarPosRepository) {
    fun getCarPos(sess: String, moIds: String, decorateMobileDevice: Boolean):  Single<List<CarPosData>>
            = carPosRepository.getCarPos(sess, moIds, decorateMobileDevice)
}
