package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.UpdatesRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Each call resolves fresh lookups; the null tag requires untagged ApiService and DataConverter
 * bindings to exist.
 */
internal object UpdatesRepositoryFactory : (NoArgSimpleBindingKodein<out Any>) -> UpdatesRepositoryImpl {
    override fun invoke(it: NoArgSimpleBindingKodein<out Any>): UpdatesRepositoryImpl = UpdatesRepositoryImpl(
        it.dkodein.Instance(TT(UpdatesRepositoryFactoryApiServiceRef()), null),
        it.dkodein.Instance(TT(UpdatesRepositoryFactoryDataConverterRef()), null)
    )
}
