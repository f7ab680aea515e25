package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface CancelView : BaseView {

    /**
     * Only the latest showSuccess is kept, so a reattached or recreated view replays it and shows
     * the snackbar again.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSuccess()
}
