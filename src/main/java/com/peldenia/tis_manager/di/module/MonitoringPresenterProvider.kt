/*
 * Creates a MonitoringPresenter with no constructor arguments. Taking a NoArgBindingKodein still
 * lets it fit a Kodein binding that takes no argument.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.MonitoringPresenter
import org.kodein.di.bindings.NoArgBindingKodein

internal object MonitoringPresenterProvider: (NoArgBindingKodein<*>) -> MonitoringPresenter {

    override fun invoke(kodein: NoArgBindingKodein<*>): MonitoringPresenter {
        return MonitoringPresenter()
    }
}
