/*
 * Creates a ChangePinSecondStepPresenter with three dependencies resolved from Kodein. Because it
 * takes a NoArgBindingKodein, it fits as the body of a binding that takes no argument.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step.ChangePinSecondStepPresenter
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object ChangePinSecondStepPresenterProvider: (NoArgBindingKodein<*>) -> ChangePinSecondStepPresenter {

    override fun invoke(kodein: NoArgBindingKodein<*>): ChangePinSecondStepPresenter {
        // Each instance() resolves by the inferred parameter type, so this code depends on the
        // constructor's parameter types rather than on names.
        return ChangePinSecondStepPresenter(
                kodein.instance(),
                kodein.instance(),
                kodein.instance()
        )
    }
}
