/*
 * Builds a CarsListRepositoryImpl for a Kodein no-argument binding from two dependencies that it
 * resolves out of the container.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.CarsListRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object CarsListRepositoryFactory : (NoArgSimpleBindingKodein<out Any>) -> CarsListRepositoryImpl {
    /**
     * Looks up ApiService and then DataConverter without a tag (null), matching the constructor's
     * order, and repeats both lookups on every call.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<out Any>): CarsListRepositoryImpl = CarsListRepositoryImpl(
        kodein.dkodein.Instance(TT(CarsListRepositoryFactoryApiServiceRef()), null),
        kodein.dkodein.Instance(TT(CarsListRepositoryFactoryDataConverterRef()), null)
    )
}
