/*
 * Builds a SettingPresenter for a Kodein binding; the provider argument goes unused because the
 * constructor takes nothing.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.settings.SettingPresenter
import org.kodein.di.bindings.NoArgBindingKodein

object SettingPresenterProvider : (NoArgBindingKodein<Any?>) -> SettingPresenter {
    override fun invoke(provider: NoArgBindingKodein<Any?>): SettingPresenter = SettingPresenter()
}
