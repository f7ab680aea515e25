/*
 * Gives Moxy a fresh NotificationView$$State instance as the view state for NotificationPresenter.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.notification

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `NotificationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `NotificationView$$State`()
}
