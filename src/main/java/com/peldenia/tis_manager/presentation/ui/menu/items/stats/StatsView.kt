/*
 * Declares the stats screen's commands beyond BaseView; all three use AddToEndStrategy, so the
 * view state keeps every call and replays them in order to a view that attaches later.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.stats

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiStatistics

interface StatsView : BaseView {
    @StateStrategyType(AddToEndStrategy::class)
    fun showStats(stats: UiStatistics)

    @StateStrategyType(AddToEndStrategy::class)
    fun showDateRange(range: String)

    @StateStrategyType(AddToEndStrategy::class)
    fun highlightSelectedFilter()
}
