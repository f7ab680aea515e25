/*
 * Declares the calls the phone-entry presenter can make on its screen, on top of BaseView. The
 * annotations pick how each call is kept for a view that attaches later.
 */
package com.peldenia.tis_manager.presentation.ui.auth.phone_enter

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface PhoneEnterView : BaseView {
    /**
     * With no annotation this method uses the default strategy, which the state class above sets
     * to AddToEndStrategy.
     */
    fun showLaterMessage(flag: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorMessage(flag: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMenuActivity()
    @StateStrategyType(SkipStrategy::class)
    fun setNextButtonEnabled(enable: Boolean)
}
