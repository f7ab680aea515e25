/*
 * Supplies the view state the presenter drives: each call returns a new
 * ChangePinSecondStepView$$State, which records view commands and forwards them to attached views.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `ChangePinSecondStepPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChangePinSecondStepView$$State`()
    }
}
