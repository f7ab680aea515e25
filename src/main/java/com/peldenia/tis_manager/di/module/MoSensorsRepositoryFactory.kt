/*
 * Builds a MoSensorsRepositoryImpl for a Kodein no-argument binding from two dependencies that it
 * resolves out of the container.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.MoSensorsRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object MoSensorsRepositoryFactory : (NoArgSimpleBindingKodein<out Any>) -> MoSensorsRepositoryImpl {
    /**
     * Looks up ApiService and then DataConverter without a tag (null), in the constructor's
     * parameter order, and repeats both lookups on every invocation.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<out Any>): MoSensorsRepositoryImpl = MoSensorsRepositoryImpl(
        kodein.dkodein.Instance(TT(MoSensorsRepositoryFactoryApiServiceRef()), null),
        kodein.dkodein.Instance(TT(MoSensorsRepositoryFactoryDataConverterRef()), null)
    )
}
