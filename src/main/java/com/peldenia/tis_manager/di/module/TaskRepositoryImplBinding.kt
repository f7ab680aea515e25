/*
 * Creates a TaskRepositoryImpl inside a Kodein no-arg binding from an ApiService and a
 * DataConverter resolved out of the container.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.repositoryImpl.DataConverter
import com.peldenia.tis_manager.data.repositoryImpl.TaskRepositoryImpl
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal fun taskRepositoryImplBinding(singleton: NoArgSimpleBindingKodein<*>): TaskRepositoryImpl {
    val service: ApiService = singleton.instance()
    val converter: DataConverter = singleton.instance()
    // Arguments are positional: service first, converter second.
    return TaskRepositoryImpl(service, converter)
}
