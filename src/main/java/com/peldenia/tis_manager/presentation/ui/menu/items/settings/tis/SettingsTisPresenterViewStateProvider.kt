/*
 * Supplies the presenter's view state: each call returns a new SettingsTisView$$State, which holds
 * commands for SettingsTisView.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SettingsTisPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SettingsTisView$$State`()
    }
}
