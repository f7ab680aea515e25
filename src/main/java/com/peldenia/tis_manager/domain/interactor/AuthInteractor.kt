/*
 * Gives callers the authentication, session and organisation calls as RxJava streams, each one
 * delegated to the AuthRepository. Only the two owner-change methods do work of their own: they
 * parse a string id to Int before delegating.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.data.api.entity.response.OrgListResponse
import com.peldenia.tis_manager.domain.entity.CheckPhoneResponseDto
import com.peldenia.tis_manager.domain.entity.ServerMessage
import com.peldenia.tis_manager.domain.repository.AuthRepository

import io.reactivex.Completable
import io.reactivex.Single

class AuthInteractor(private val authRepository: AuthRepository) {
    fun checkPhone(phone: String): Single<CheckPhoneResponseDto> = authRepository.checkPhone(phone)

    fun login(username: String, password: String): Single<ServerMessage> = authRepository.login(username, password)

    fun recoveryPinCode(phone: String): Single<ServerMessage> = authRepository.recoveryPinCode(phone)

    fun changePinCode(phone: String, pinCode: String): Single<ServerMessage> = authRepository.changePinCode(phone, pinCode)

    fun logOut(): Completable = authRepository.logOut()

    fun logoutTis(sess: String): Completable = authRepository.logoutTis(sess)

    /**
     * toInt() runs eagerly, so a non-numeric orgId such as "4a" throws NumberFormatException at
     * call time instead of reaching the Completable's error handler.
     */
    fun changeOwner(sess: String, orgId: String): Completable {
        val id = orgId.toInt()
        return authRepository.changeOwner(sess, id)
    }

    fun getOrgTree(sess: String): Single<List<OrgListResponse>> = authRepository.getOrgTree(sess)


    /**
     * groupId is parsed the same way, so "7" becomes 7 and an invalid value throws before any
     * stream exists.
     */
    fun changeOwnerRole(sess: String, groupId: String): Completable {
        val id = groupId.toInt()
        return authRepository.changeOwnerRole(sess,id)
    }
}
