/*
 * Implements CarsListRepository by forwarding each call to ApiService; the Single-returning calls
 * map the raw response into a domain object on emission, via toDto or the injected DataConverter,
 * while both logout calls return the API Completable unchanged.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.api.entity.Command
import com.peldenia.tis_manager.domain.entity.CarsListData
import com.peldenia.tis_manager.domain.entity.CheckPhoneResponseDto
import com.peldenia.tis_manager.domain.entity.ServerMessage
import com.peldenia.tis_manager.domain.repository.CarsListRepository
import com.peldenia.tis_manager.presentation.util.toDto

import io.reactivex.Completable
import io.reactivex.Single

class CarsListRepositoryImpl (private  val apiService : ApiService,
                              private val  dataConverter: DataConverter) : CarsListRepository {



    override fun checkPhone (phone: String): Single<CheckPhoneResponseDto> {
        // The command is sent as the enum constant's declared name, so renaming that Command
        // constant changes what the server receives.
        return apiService.checkPhone (Command.checkPhone.name, phone).map { it.toDto() }

    }

    override fun getCarsList(
        sess: String, id: Int,
        from: String,
        mobileDevice: Boolean,
        carGroup: String,
        idContractor: String,
        activity: String
    ): Single<CarsListData> {
        // Arguments pass through in order without validation, and conversion runs inside map only
        // when the Single emits successfully.
        return apiService.getCarsList(sess, id, from, mobileDevice, carGroup, idContractor, activity).map {
            dataConverter.toCarsList(it)
        }

    }

    override fun recoveryPinCode(phone: String): Single<ServerMessage> {
        // An API error skips the map and reaches subscribers unchanged.
        return apiService.recoveryPinCode(phone).map {
            dataConverter.toDomainServerMessage(it)
        }

    }




    override fun changePinCode(phone: String, pinCode: String): Single<ServerMessage> {
        return apiService.changePinCode(phone, pinCode).map {
            dataConverter.toDomainServerMessage(it)
        }
    }

    override fun logOut(): Completable {
        return apiService.logOut()
    }

    /**
     * Unlike logOut, this call sends the session string.
     */
    override fun logoutTis(sess: String): Completable {
        return apiService.logoutTis(sess)
    }
}
