/*
 * Gives the presenter its view state: each getViewState call returns a new SplashView$$State,
 * which queues and replays view commands.
 */
package com.peldenia.tis_manager.presentation.ui.splash

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>? {
        return `SplashView$$State`()
    }
}
