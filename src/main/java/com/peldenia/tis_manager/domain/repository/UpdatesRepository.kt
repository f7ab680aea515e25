/*
 * Declares a parameterless fetch that emits one Updates value.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.Updates
import io.reactivex.Single

interface UpdatesRepository {
    fun get(): Single<Updates>
}
