/*
 * Fetches the org tree for a session string from the API and converts it into a list of
 * OrgListData, with no caching and no scheduler set here.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.OrgListData
import com.peldenia.tis_manager.domain.repository.OrgListRepository
import io.reactivex.Single

class OrgRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : OrgListRepository {

    override fun getOrgList(sess: String): Single<List<OrgListData>> =
        apiService
            .getOrgTree(sess)
            .map { dataConverter.toDomainOrgList(it) }

}
