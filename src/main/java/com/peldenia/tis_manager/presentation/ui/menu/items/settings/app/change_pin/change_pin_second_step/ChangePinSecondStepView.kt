package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView

/**
 * Интерфейс экрана
 */

interface ChangePinSecondStepView : BaseView {
    /**
     * SkipStrategy means a view that attaches later does not get the last button state and must
     * set it itself.
     */
    @StateStrategyType(SkipStrategy::class)
    fun disableNextButton(flag: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearPins()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorMessage(flag: Boolean)
}
