/*
 * Declares what a presenter can ask the first PIN-change screen to do. Each method's Moxy strategy
 * decides whether the view state keeps the call and replays it to views that attach later.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface ChangePinFirstStepView : BaseView {

    @StateStrategyType(SkipStrategy::class)
    fun disableNextButton(flag: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorMessage(flag: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearPin()
}
