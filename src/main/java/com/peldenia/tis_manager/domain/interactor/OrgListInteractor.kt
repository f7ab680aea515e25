/*
 * Fetches the organization list as a Single by passing the session string straight to the
 * repository, adding no logic.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.OrgListData
import com.peldenia.tis_manager.domain.repository.OrgListRepository

import io.reactivex.Single

class OrgListInteractor (
        private val orgListRepository: OrgListRepository
) {
    fun getOrgs(sess: String): Single<List<OrgListData>> =
            orgListRepository.getOrgList(sess)
}
