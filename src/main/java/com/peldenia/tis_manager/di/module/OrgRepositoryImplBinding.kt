/*
 * Creates an OrgRepositoryImpl inside a Kodein no-arg binding, taking an ApiService and a
 * DataConverter from the container.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.repositoryImpl.DataConverter
import com.peldenia.tis_manager.data.repositoryImpl.OrgRepositoryImpl
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal fun orgRepositoryImplBinding(singleton: NoArgSimpleBindingKodein<*>): OrgRepositoryImpl {
    val service: ApiService = singleton.instance()
    // A separate lookup, keyed by the DataConverter type.
    val converter: DataConverter = singleton.instance()
    return OrgRepositoryImpl(service, converter)
}
