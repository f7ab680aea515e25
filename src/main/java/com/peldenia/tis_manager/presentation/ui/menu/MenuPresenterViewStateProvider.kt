/*
 * Supplies the view state that the MVP library places between MenuPresenter and its MenuView.
 */
package com.peldenia.tis_manager.presentation.ui.menu

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MenuPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `MenuView$$State`()

}
