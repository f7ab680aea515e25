/*
 * Creates a HistoryRepositoryImpl from inside a Kodein no-arg binding, resolving its ApiService
 * and DataConverter dependencies from the container.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.repositoryImpl.DataConverter
import com.peldenia.tis_manager.data.repositoryImpl.HistoryRepositoryImpl
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal fun historyRepositoryImplBinding(singleton: NoArgSimpleBindingKodein<*>): HistoryRepositoryImpl {
    // instance() throws if no ApiService binding exists.
    val service: ApiService = singleton.instance()
    val converter: DataConverter = singleton.instance()
    return HistoryRepositoryImpl(service, converter)
}
