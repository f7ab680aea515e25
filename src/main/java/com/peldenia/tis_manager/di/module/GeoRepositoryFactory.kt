/*
 * Builds a GeoRepositoryImpl for a Kodein no-argument binding from three dependencies that it
 * resolves out of the container, one of them a local GeoDao.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.GeoRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object GeoRepositoryFactory : (NoArgSimpleBindingKodein<out Any>) -> GeoRepositoryImpl {
    /**
     * Looks up GeoDao, ApiService and DataConverter in that order, each without a tag (null),
     * matching the constructor's parameters.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<out Any>): GeoRepositoryImpl = GeoRepositoryImpl(
        kodein.dkodein.Instance(TT(GeoRepositoryFactoryGeoDaoRef()), null),
        kodein.dkodein.Instance(TT(GeoRepositoryFactoryApiServiceRef()), null),
        kodein.dkodein.Instance(TT(GeoRepositoryFactoryDataConverterRef()), null)
    )
}
