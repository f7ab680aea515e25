/*
 * Supplies CancelPresenter with a new CancelView$$State, the object that records its view commands
 * and replays them to attached views.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CancelPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `CancelView$$State`()
    }
}
