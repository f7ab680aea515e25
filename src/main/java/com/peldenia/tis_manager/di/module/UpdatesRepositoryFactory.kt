/*
 * Builds an UpdatesRepositoryImpl for a Kodein no-argument binding from two dependencies that it
 * resolves out of the container.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.UpdatesRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object UpdatesRepositoryFactory : (NoArgSimpleBindingKodein<out Any>) -> UpdatesRepositoryImpl {
    /**
     * Looks up ApiService and then DataConverter without a tag (null), in the constructor's
     * parameter order; swapping them would break the constructor call.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<out Any>): UpdatesRepositoryImpl = UpdatesRepositoryImpl(
        kodein.dkodein.Instance(TT(UpdatesRepositoryFactoryApiServiceRef()), null),
        kodein.dkodein.Instance(TT(UpdatesRepositoryFactoryDataConverterRef()), null)
    )
}
