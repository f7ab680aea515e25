package com.peldenia.tis_manager.presentation.ui.drawer

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `DrawerPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call supplies a new DrawerView$$State instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `DrawerView$$State`()
}
