/*
 * Gives the MVP library a new SosView$$State, the view state object that SosPresenter's viewState
 * calls go through.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.sos

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SosPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SosView$$State`()
    }
}
