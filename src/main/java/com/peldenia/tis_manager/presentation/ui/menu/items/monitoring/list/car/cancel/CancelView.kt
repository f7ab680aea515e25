package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface CancelView : BaseView {

    /**
     * Runs once, so a reattached or recreated view does not show the snackbar again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccess()
}
