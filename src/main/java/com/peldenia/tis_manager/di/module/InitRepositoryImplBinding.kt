/*
 * Creates an InitRepositoryImpl from inside a Kodein no-arg binding, resolving its ApiService and
 * DataConverter from the container.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.repositoryImpl.DataConverter
import com.peldenia.tis_manager.data.repositoryImpl.InitRepositoryImpl
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal fun initRepositoryImplBinding(singleton: NoArgSimpleBindingKodein<*>): InitRepositoryImpl {
    // The declared type decides which binding instance() resolves.
    val service: ApiService = singleton.instance()
    val converter: DataConverter = singleton.instance()
    // Arguments are passed by position, in constructor order: service first, then converter.
    return InitRepositoryImpl(service, converter)
}
