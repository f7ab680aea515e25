/*
 * Creates a StatsRepositoryImpl inside a Kodein no-arg binding from an ApiService and a
 * DataConverter resolved out of the container.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.repositoryImpl.DataConverter
import com.peldenia.tis_manager.data.repositoryImpl.StatsRepositoryImpl
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

/**
 * singleton serves only as the resolver for both dependencies.
 */
internal fun statsRepositoryImplBinding(singleton: NoArgSimpleBindingKodein<*>): StatsRepositoryImpl {
    val service: ApiService = singleton.instance()
    val converter: DataConverter = singleton.instance()
    return StatsRepositoryImpl(service, converter)
}
