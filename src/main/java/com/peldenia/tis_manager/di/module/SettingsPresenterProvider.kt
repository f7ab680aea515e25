/*
 * Builds a SettingsPresenter as the function a Kodein binding invokes with its NoArgBindingKodein.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.SettingsPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object SettingsPresenterProvider : (NoArgBindingKodein<Any?>) -> SettingsPresenter {
    /**
     * Auth interactor, org list interactor, router and prefs are resolved from dkodein in that
     * constructor order, each by TypeToken and a null tag.
     */
    override fun invoke(provider: NoArgBindingKodein<Any?>): SettingsPresenter =
            SettingsPresenter(
                    provider.dkodein.Instance(TT(SettingsPresenterAuthInteractorRef()), null),
                    provider.dkodein.Instance(TT(SettingsPresenterOrgListInteractorRef()), null),
                    provider.dkodein.Instance(TT(SettingsPresenterRouterRef()), null),
                    provider.dkodein.Instance(TT(SettingsPresenterPrefsRef()), null)
            )
}
