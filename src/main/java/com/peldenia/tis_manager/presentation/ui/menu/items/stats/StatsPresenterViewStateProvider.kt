/*
 * Gives Moxy a new StatsView$$State for StatsPresenter on each getViewState call.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.stats

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `StatsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `StatsView$$State`()
}
