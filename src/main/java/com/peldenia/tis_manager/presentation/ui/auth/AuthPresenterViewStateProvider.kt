/*
 * Gives the presenter a new AuthView state object, which records view commands and forwards them
 * to attached views.
 */
package com.peldenia.tis_manager.presentation.ui.auth

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AuthPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthView$$State`()
    }
}
