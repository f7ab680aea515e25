/*
 * Checks the PIN typed in the first step against the stored password, then either opens the second
 * step or has the view report the error and reset.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.util.Prefs

@InjectViewState
class ChangePinFirstStepPresenter(private val prefs: Prefs,
                                  private val navRouter: NavRouter) : BaseMenuPresenter<ChangePinFirstStepView>() {

    fun onNextClicked(enteredPin: String) {
        // The button is re-enabled only on a mismatch; after a match it stays disabled.
        viewState.disableNextButton(true)
        // Exact string match, so '0123' does not equal '123'.
        if (enteredPin == prefs.getCurrentPassword()) {
            navRouter.openChangePinSecondStepScreen()
        } else {
            viewState.showErrorMessage(true)
            viewState.disableNextButton(false)
            viewState.clearPin()
        }
    }

}
