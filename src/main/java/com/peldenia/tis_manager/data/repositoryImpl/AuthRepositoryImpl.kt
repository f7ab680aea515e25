/*
 * Implements the authorization repository by passing each call to ApiService and returning the
 * resulting RxJava Single or Completable. Responses from the phone check, login and PIN-code calls
 * are converted into domain objects. Logout, owner changes and the organization tree are returned
 * exactly as ApiService gives them.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.api.entity.Command
import com.peldenia.tis_manager.data.api.entity.response.OrgListResponse
import com.peldenia.tis_manager.domain.entity.CheckPhoneResponseDto
import com.peldenia.tis_manager.domain.entity.ServerMessage
import com.peldenia.tis_manager.domain.repository.AuthRepository
import com.peldenia.tis_manager.presentation.util.toDto
import io.reactivex.Completable
import io.reactivex.Single

/** Репозиторий авторизации */
class AuthRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : AuthRepository {
    /**
     * Passes the enum constant name of Command.checkPhone as the command argument, then converts
     * the response with toDto.
     */
    override fun checkPhone(phone: String): Single<CheckPhoneResponseDto> =
        apiService.checkPhone(Command.checkPhone.name, phone).map { it.toDto() }

    override fun login(username: String, password: String): Single<ServerMessage> =
        apiService.authFirst(username, password).map(dataConverter::toDomainLoginData)

    override fun recoveryPinCode(phone: String): Single<ServerMessage> =
        apiService.recoveryPinCode(phone).map(dataConverter::toDomainServerMessage)

    override fun changePinCode(phone: String, pinCode: String): Single<ServerMessage> =
        apiService.changePinCode(phone, pinCode).map(dataConverter::toDomainServerMessage)

    override fun logOut(): Completable {
        return apiService.logOut()
    }

    override fun logoutTis(sess: String): Completable {
        return apiService.logoutTis(sess)
    }

    /**
     * Both owner changes act within the given session: this one by organization id, and the next
     * by group id through changeOwneOrgRole.
     */
    override fun changeOwner(sess: String, orgId: Int): Completable {
        return apiService.changeOwner(sess, orgId)
    }
      override fun changeOwnerRole(sess: String, groupId: Int): Completable {
          return apiService.changeOwneOrgRole(sess, groupId)
      }

    override fun getOrgTree(sess: String): Single<List<OrgListResponse>> {
        return apiService.getOrgTree(sess)
    }
}
