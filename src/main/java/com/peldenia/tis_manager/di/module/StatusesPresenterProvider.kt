/*
 * Creates a StatsesPresenter-free StatusesPresenter with no constructor arguments, while keeping
 * the NoArgBindingKodein signature so it fits a binding that takes no argument.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.status.StatusesPresenter
import org.kodein.di.bindings.NoArgBindingKodein

internal object StatusesPresenterProvider: (NoArgBindingKodein<*>) -> StatusesPresenter {

    override fun invoke(kodein: NoArgBindingKodein<*>): StatusesPresenter {
        return StatusesPresenter()
    }
}
