/*
 * Gives the presenter its view state: each call builds a new ChangePinFirstStepView$$State that
 * stands between the presenter and the fragment.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ChangePinFirstStepPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChangePinFirstStepView$$State`()
    }
}
