/*
 * Gives Moxy a new StatusesView state object each time StatusesPresenter's view state is
 * requested.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.status

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `StatusesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `StatusesView$$State`()
    }
}
