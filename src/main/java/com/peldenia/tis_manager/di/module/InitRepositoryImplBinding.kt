package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.repositoryImpl.DataConverter
import com.peldenia.tis_manager.data.repositoryImpl.InitRepositoryImpl
import org.kodein.di.DKodeinAware
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal fun initRepositoryImplBinding(singleton: NoArgSimpleBindingKodein<*>): InitRepositoryImpl {
    // The cast throws ClassCastException unless the binding context is DKodeinAware; the declared
    // type decides which binding instance() resolves.
    val service: ApiService = (singleton as DKodeinAware).instance()
    val converter: DataConverter = (singleton as DKodeinAware).instance()
    return InitRepositoryImpl(service, converter)
}
