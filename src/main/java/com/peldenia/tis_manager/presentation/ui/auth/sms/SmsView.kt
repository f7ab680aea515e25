/*
 * Declares the commands the presenter sends to this screen, on top of BaseView's; each annotation
 * sets whether the view state replays the call, delivers it once or drops it.
 */
package com.peldenia.tis_manager.presentation.ui.auth.sms

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface SmsView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearPin()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setUserInfo(sessId: String, userName: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMenuActivity()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorMessage(flag: Boolean)

    /**
     * A call made while no view is attached is dropped, not queued.
     */
    @StateStrategyType(SkipStrategy::class)
    fun disableNextButton(flag: Boolean)
}
