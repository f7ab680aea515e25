package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.RouteRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Both lookups run on each invocation; a missing untagged binding makes resolution fail right
 * here.
 */
internal object RouteRepositoryFactory : (NoArgSimpleBindingKodein<out Any>) -> RouteRepositoryImpl {
    override fun invoke(it: NoArgSimpleBindingKodein<out Any>): RouteRepositoryImpl = RouteRepositoryImpl(
        it.dkodein.Instance(TT(RouteRepositoryFactoryApiServiceRef()), null),
        it.dkodein.Instance(TT(RouteRepositoryFactoryDataConverterRef()), null)
    )
}
