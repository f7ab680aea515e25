/*
 * Builds a HelpPresenter on every invoke, supplying its single Prefs argument from the direct
 * Kodein container through an untagged type lookup.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.help.HelpPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object HelpPresenterProvider : (NoArgBindingKodein<*>) -> HelpPresenter {
    override fun invoke(factory: NoArgBindingKodein<*>): HelpPresenter {
        return HelpPresenter(
            factory.dkodein.Instance(TT(HelpPresenterPrefsRef()), null)
        )
    }
}
