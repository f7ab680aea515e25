/*
 * Builds a CarPresenter from five dependencies resolved from Kodein. Its signature matches a
 * Kodein factory binding that takes an Int argument.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.CarPresenter
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

internal object CarPresenterProvider : (BindingKodein<out Any>, Int) -> CarPresenter {

    override fun invoke(kodein: BindingKodein<out Any>, carId: Int): CarPresenter {
        // Arguments are matched by constructor position, and each instance() infers the type it
        // requests from the parameter in that position.
        return CarPresenter(
                kodein.instance(),
                kodein.instance(),
                kodein.instance(),
                kodein.instance(),
                kodein.instance()
        )
    }
}
