/*
 * Gives Moxy the view state for MonitoringPresenter: each getViewState call returns a new
 * MonitoringView$$State.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MonitoringPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `MonitoringView$$State`()

}
