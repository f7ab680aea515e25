package com.peldenia.tis_manager.presentation.ui.auth.sms

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Supplies the SmsView$$State through which the presenter's commands reach the attached view.
 */
class SmsPresenterViewStateProvider : ViewStateProvider() { override fun getViewState(): MvpViewState<out MvpView> = `SmsView$$State`() }
