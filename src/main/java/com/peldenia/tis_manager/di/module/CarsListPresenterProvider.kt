/*
 * Builds a CarsListPresenter for Kodein: the object is the function a binding calls with its
 * NoArgBindingKodein.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object CarsListPresenterProvider : (NoArgBindingKodein<Any?>) -> CarsListPresenter {
    /**
     * Each argument is resolved from dkodein by a TypeToken built from its Ref class, with a null
     * tag. The arguments are passed in constructor order: interactor, router, changes, prefs,
     * service.
     */
    override fun invoke(provider: NoArgBindingKodein<Any?>): CarsListPresenter =
            CarsListPresenter(
                    provider.dkodein.Instance(TT(CarsListPresenterInteractorRef()), null),
                    provider.dkodein.Instance(TT(CarsListPresenterRouterRef()), null),
                    provider.dkodein.Instance(TT(CarsListPresenterChangesRef()), null),
                    provider.dkodein.Instance(TT(CarsListPresenterPrefsRef()), null),
                    provider.dkodein.Instance(TT(CarsListPresenterServiceRef()), null)
            )
}
