/*
 * Declares the startup call that takes a platform name and emits one InitData.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.InitData
import io.reactivex.Single

interface InitRepository {

    fun init(platformName: String): Single<InitData>

}
