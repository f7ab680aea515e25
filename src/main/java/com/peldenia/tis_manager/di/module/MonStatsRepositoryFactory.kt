/*
 * Resolves an ApiService and a DataConverter from the binding context's Kodein, then builds a
 * MonStatsRepositoryImpl from the two instances.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.repositoryImpl.DataConverter
import com.peldenia.tis_manager.data.repositoryImpl.MonStatsRepositoryImpl

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object MonStatsRepositoryFactory :
    (NoArgSimpleBindingKodein<*>) -> MonStatsRepositoryImpl {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): MonStatsRepositoryImpl {
        // With a null tag this lookup matches the untagged ApiService binding, and Kodein throws
        // here if none exists.
        val apiService = with(kodein) { dkodein.Instance<ApiService>(TT(MonStatsApiServiceType()), null) }
        // The token from MonStatsConverterType is plain DataConverter, so this uses the same
        // binding as any other untagged DataConverter lookup.
        val converter = with(kodein) { dkodein.Instance<DataConverter>(TT(MonStatsConverterType()), null) }
        // The arguments are positional, so their order must match the constructor's parameters.
        return MonStatsRepositoryImpl(apiService, converter)
    }

}
