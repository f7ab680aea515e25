/*
 * Gives Moxy a new PinEnterView$$State on every request, and the presenter's viewState commands go
 * through that object.
 */
package com.peldenia.tis_manager.presentation.ui.auth.pin_enter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PinEnterPresenter$$ViewStateProvider` :
    ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PinEnterView$$State`()
    }
}
