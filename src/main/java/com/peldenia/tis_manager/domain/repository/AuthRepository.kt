/*
 * Declares the sign-in and account contract as RxJava types, so no call runs until subscribed.
 * Calls that act on an existing server session take it as a sess string.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.data.api.entity.response.OrgListResponse
import com.peldenia.tis_manager.domain.entity.CheckPhoneResponseDto
import com.peldenia.tis_manager.domain.entity.ServerMessage
import io.reactivex.Completable
import io.reactivex.Single

interface AuthRepository {
  fun login(username: String, password: String): Single<ServerMessage>
  fun recoveryPinCode(phone: String): Single<ServerMessage>
  fun changePinCode(phone: String, pinCode: String): Single<ServerMessage>
  fun checkPhone(phone: String): Single<CheckPhoneResponseDto>
  /**
   * There are two logout calls: this one takes a session string and logOut takes none. Both return
   * Completable, so they report only completion or error.
   */
  fun logoutTis(sess: String): Completable
  fun logOut(): Completable
  fun getOrgTree(sess: String): Single<List<OrgListResponse>>
  fun changeOwner(sess: String, orgId: Int): Completable
  fun changeOwnerRole(sess: String, groupId: Int): Completable
}
