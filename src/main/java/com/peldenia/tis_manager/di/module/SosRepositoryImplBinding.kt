/*
 * Creates a SosRepositoryImpl inside a Kodein no-arg binding, with an ApiService and a
 * DataConverter taken from the container.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.repositoryImpl.DataConverter
import com.peldenia.tis_manager.data.repositoryImpl.SosRepositoryImpl
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal fun sosRepositoryImplBinding(singleton: NoArgSimpleBindingKodein<*>): SosRepositoryImpl {
    // Without the explicit ApiService type, instance() has no type to resolve against.
    val service: ApiService = singleton.instance()
    val converter: DataConverter = singleton.instance()
    // A missing binding makes instance() throw before this constructor runs.
    return SosRepositoryImpl(service, converter)
}
