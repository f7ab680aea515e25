/*
 * Builds an SmsPresenter from three untagged Kodein lookups plus the caller's phone, creating a
 * fresh presenter on each invoke.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.auth.sms.SmsPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

/**
 * Same shape as PinEnterPresenterFactory: three untagged dependencies first, then the caller's phone
 * as the final argument.
 */
object SmsPresenterFactory : (BindingKodein<*>, String) -> SmsPresenter {
    override fun invoke(factory: BindingKodein<*>, phone: String): SmsPresenter {
        // Here NavRouter comes before Prefs, unlike in PinEnterPresenterFactory. The Prefs lookup
        // reuses PinEnterPresenterPrefsRef, which works because only the captured type matters.
        return SmsPresenter(
            factory.dkodein.Instance(
                TT(SmsPresenterAuthInteractorRef()),
                null
            ),
            factory.dkodein.Instance(
                TT(SmsPresenterNavRouterRef()),
                null
            ),
            factory.dkodein.Instance(
                TT(PinEnterPresenterPrefsRef()),
                null
            ),
            phone
        )
    }
}
