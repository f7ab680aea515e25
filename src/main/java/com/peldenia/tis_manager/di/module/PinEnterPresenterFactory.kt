/*
 * Builds a PinEnterPresenter from three untagged Kodein lookups and a caller-supplied phone, which
 * is why it receives BindingKodein plus a String rather than NoArgBindingKodein.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.auth.pin_enter.PinEnterPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

object PinEnterPresenterFactory : (BindingKodein<*>, String) -> PinEnterPresenter {
    /**
     * The phone passes through unchecked as the final constructor argument, after AuthInteractor,
     * Prefs and NavRouter.
     */
    override fun invoke(factory: BindingKodein<*>, phone: String): PinEnterPresenter {
        return PinEnterPresenter(
            factory.dkodein.Instance(
                TT(PinEnterPresenterAuthInteractorRef()),
                null
            ),
            factory.dkodein.Instance(
                TT(PinEnterPresenterPrefsRef()),
                null
            ),
            factory.dkodein.Instance(
                TT(PinEnterPresenterNavRouterRef()),
                null
            ),
            phone
        )
    }
}
