/*
 * Gives Moxy a new PhoneEnterView$$State as the view state of PhoneEnterPresenter, so the
 * presenter's viewState calls pass through that object.
 */
package com.peldenia.tis_manager.presentation.ui.auth.phone_enter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PhoneEnterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PhoneEnterView$$State`()
    }
}
