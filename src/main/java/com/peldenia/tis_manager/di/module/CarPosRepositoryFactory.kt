/*
 * Builds a CarPosRepositoryImpl for a Kodein no-argument binding from two dependencies that it
 * resolves out of the container.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.CarPosRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object CarPosRepositoryFactory : (NoArgSimpleBindingKodein<out Any>) -> CarPosRepositoryImpl {
    /**
     * Looks up ApiService and then DataConverter without a tag (null), in the constructor's
     * parameter order; swapping them would break the constructor call.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<out Any>): CarPosRepositoryImpl = CarPosRepositoryImpl(
        kodein.dkodein.Instance(TT(CarPosRepositoryFactoryApiServiceRef()), null),
        kodein.dkodein.Instance(TT(CarPosRepositoryFactoryDataConverterRef()), null)
    )
}
