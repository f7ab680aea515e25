/*
 * Provides the chat presenter's view state by returning a new `ChatView$$State` each time it is
 * requested.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.chat

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ChatPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChatView$$State`()
    }

}
