/*
 * Declares a fetch of the organization list for a session string, emitted once as a Single.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.OrgListData
import io.reactivex.Single

interface OrgListRepository {
  fun getOrgList(sess: String): Single<List<OrgListData>>
}
