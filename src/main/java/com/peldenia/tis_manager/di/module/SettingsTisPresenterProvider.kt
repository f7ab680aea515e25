/*
 * Builds a SettingsTisPresenter as the function a Kodein binding invokes with its
 * NoArgBindingKodein.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis.SettingsTisPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object SettingsTisPresenterProvider : (NoArgBindingKodein<Any?>) -> SettingsTisPresenter {
    /**
     * Five dependencies are resolved from dkodein, each by a TypeToken from its Ref class with a
     * null tag. They are passed positionally: auth interactor, org list interactor, router, prefs,
     * then the MonStats interactor last, matching the constructor.
     */
    override fun invoke(provider: NoArgBindingKodein<Any?>): SettingsTisPresenter =
            SettingsTisPresenter(
                    provider.dkodein.Instance(TT(SettingsTisPresenterAuthInteractorRef()), null),
                    provider.dkodein.Instance(TT(SettingsTisPresenterOrgListInteractorRef()), null),
                    provider.dkodein.Instance(TT(SettingsTisPresenterRouterRef()), null),
                    provider.dkodein.Instance(TT(SettingsTisPresenterPrefsRef()), null),
                    provider.dkodein.Instance(TT(SettingsTisPresenterMonStatsInteractorRef()), null)
            )
}
