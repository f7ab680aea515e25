/*
 * Gives SettingPresenter a new SettingView$$State each time Moxy asks, so calls to the settings
 * view pass through that state.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SettingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `SettingView$$State`()
}
