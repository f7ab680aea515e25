/*
 * Declares the calls a PIN-entry screen accepts from its presenter. Each call carries a Moxy
 * strategy that decides whether the view state keeps, replays or drops it while no view is
 * attached.
 */
package com.peldenia.tis_manager.presentation.ui.auth.pin_enter

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface PinEnterView : BaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorMessage(error:String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMenuActivity()

    /**
     * SkipStrategy stores nothing, so a call made while no view is attached is lost.
     */
    @StateStrategyType(SkipStrategy::class)
    fun setNextButtonEnabled(enable:Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setUserInfo(sessId:String,userName:String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearPin()
}
