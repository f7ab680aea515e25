/*
 * Declares the car list fetch alongside logout, phone-check and PIN-code calls that have the same
 * signatures as in AuthRepository.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.CarsListData
import com.peldenia.tis_manager.domain.entity.CheckPhoneResponseDto
import com.peldenia.tis_manager.domain.entity.ServerMessage
import io.reactivex.Completable
import io.reactivex.Single

interface CarsListRepository {
  /**
   * Every filter except id is passed as a string, and the result is one CarsListData rather than a
   * list.
   */
  fun getCarsList(sess: String, id: Int, from: String, mobileDevice: Boolean, carGroup: String, idContractor: String, activity: String): Single<CarsListData>
  fun logoutTis(sess: String): Completable
  fun logOut(): Completable
  fun checkPhone(phone: String): Single<CheckPhoneResponseDto>
  fun changePinCode(phone: String, pinCode: String): Single<ServerMessage>
  fun recoveryPinCode(phone: String): Single<ServerMessage>
}
