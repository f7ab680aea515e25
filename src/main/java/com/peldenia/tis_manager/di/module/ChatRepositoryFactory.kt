/*
 * Builds a ChatRepositoryImpl for a Kodein no-argument binding from two dependencies that it
 * resolves out of the container.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.ChatRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ChatRepositoryFactory : (NoArgSimpleBindingKodein<out Any>) -> ChatRepositoryImpl {
    /**
     * Looks up ApiService and then DataConverter without a tag (null), in the constructor's
     * parameter order, and repeats both lookups on every call.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<out Any>): ChatRepositoryImpl = ChatRepositoryImpl(
        kodein.dkodein.Instance(TT(ChatRepositoryFactoryApiServiceRef()), null),
        kodein.dkodein.Instance(TT(ChatRepositoryFactoryDataConverterRef()), null)
    )
}
