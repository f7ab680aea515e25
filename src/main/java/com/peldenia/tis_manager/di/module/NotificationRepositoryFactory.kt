/*
 * Pulls an ApiService and a DataConverter from the binding context's Kodein and passes them to a
 * new NotificationRepositoryImpl.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.repositoryImpl.DataConverter
import com.peldenia.tis_manager.data.repositoryImpl.NotificationRepositoryImpl

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object NotificationRepositoryFactory :
    (NoArgSimpleBindingKodein<*>) -> NotificationRepositoryImpl {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): NotificationRepositoryImpl {
        // The null tag means only the untagged ApiService binding can match, and Kodein throws
        // here when that binding is absent.
        val apiService = with(kodein) { dkodein.Instance<ApiService>(TT(NotificationApiServiceType()), null) }
        // NotificationConverterType captures plain DataConverter, so this resolves the same
        // binding as other untagged DataConverter lookups.
        val converter = with(kodein) { dkodein.Instance<DataConverter>(TT(NotificationConverterType()), null) }
        // The constructor takes its arguments by position, so this order must match its parameter
        // order.
        return NotificationRepositoryImpl(apiService, converter)
    }

}
