/*
 * Supplies the view state for the settings screen: each getViewState call constructs a new
 * `SettingsView$$State`.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `SettingsView$$State`()
    }

}
