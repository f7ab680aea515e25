/*
 * Builds a ChangePinFirstStepPresenter as the function a Kodein binding invokes with its
 * NoArgBindingKodein.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step.ChangePinFirstStepPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object ChangePinFirstStepPresenterProvider : (NoArgBindingKodein<Any?>) -> ChangePinFirstStepPresenter {
    /**
     * Prefs, then NavRouter, are fetched from dkodein by TypeToken with a null tag. The arguments
     * are positional, so their order must match the constructor.
     */
    override fun invoke(provider: NoArgBindingKodein<Any?>): ChangePinFirstStepPresenter =
            ChangePinFirstStepPresenter(
                    provider.dkodein.Instance(TT(ChangePinFirstStepPresenterPrefsRef()), null),
                    provider.dkodein.Instance(TT(ChangePinFirstStepPresenterRouterRef()), null)
            )
}
