/*
 * Creates a StatsPresenter from three dependencies resolved from Kodein. It has the shape of a
 * binding body that takes no argument.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.stats.StatsPresenter
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object StatsPresenterProvider: (NoArgBindingKodein<*>) -> StatsPresenter {

    override fun invoke(kodein: NoArgBindingKodein<*>): StatsPresenter {
        // The type each instance() requests comes from the matching StatsPresenter constructor
        // parameter.
        return StatsPresenter(
                kodein.instance(),
                kodein.instance(),
                kodein.instance()
        )
    }
}
