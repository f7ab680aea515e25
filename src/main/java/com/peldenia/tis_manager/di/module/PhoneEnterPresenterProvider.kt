/*
 * Builds a PhoneEnterPresenter on every invoke, resolving five untagged dependencies from the
 * direct Kodein container by type.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.auth.phone_enter.PhoneEnterPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object PhoneEnterPresenterProvider : (NoArgBindingKodein<*>) -> PhoneEnterPresenter {
    override fun invoke(factory: NoArgBindingKodein<*>): PhoneEnterPresenter {
        // The order is AuthInteractor, NavRouter, InitInteractor, ApiService, Prefs. Each Instance
        // call throws if its type has no untagged binding, so one missing registration stops the
        // whole build.
        return PhoneEnterPresenter(
            factory.dkodein.Instance(
                TT(PhoneEnterPresenterAuthInteractorRef()),
                null
            ),
            factory.dkodein.Instance(
                TT(PhoneEnterPresenterNavRouterRef()),
                null
            ),
            factory.dkodein.Instance(
                TT(PhoneEnterPresenterInitInteractorRef()),
                null
            ),
            factory.dkodein.Instance(
                TT(PhoneEnterPresenterApiServiceRef()),
                null
            ),
            factory.dkodein.Instance(
                TT(PhoneEnterPresenterPrefsRef()),
                null
            )
        )
    }
}
