/*
 * Supplies Moxy with a view state: each call returns a new HelpView$$State, which queues and
 * replays commands for the help view.
 */
package com.peldenia.tis_manager.presentation.ui.help

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `HelpPresenter$$ViewStateProvider` : ViewStateProvider() {

    // Описание ViewState для поставщика ViewState презентера

    override fun getViewState(): MvpViewState<out MvpView> = `HelpView$$State`()
}
