/*
 * Passes a cars list query, made of a session, an id and several string and boolean filters,
 * straight to the CarsListRepository and returns its single result. No argument is checked or
 * transformed here.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.CarsListData
import com.peldenia.tis_manager.domain.repository.CarsListRepository

import io.reactivex.Single

class CarsListInteractor(private val carsListRepository: CarsListRepository) {
    fun getCarsList(sess: String,
                    id: Int,
                    from: String,
                    mobileDevice: Boolean,
                    carGroup: String,
                    idContractor: String,
                    activity: String): Single<CarsListData>
            = carsListRepository.getCarsList(sess, id, from, mobileDevice, carGroup, idContractor, activity)
}
