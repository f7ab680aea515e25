/*
 * Builds a SosPresenter from three dependencies looked up in Kodein. It is shaped as the body of a
 * binding that takes no argument.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.sos.SosPresenter
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object SosPresenterProvider: (NoArgBindingKodein<*>) -> SosPresenter {

    override fun invoke(kodein: NoArgBindingKodein<*>): SosPresenter {
        // A dependency with no matching binding makes the instance() call throw when the presenter
        // is created.
        return SosPresenter(
                kodein.instance(),
                kodein.instance(),
                kodein.instance()
        )
    }
}
