/*
 * SOS screen view contract; its two commands use SkipStrategy, so a view not attached when one
 * fires never receives it.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.sos

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface SosView : BaseView {

    @StateStrategyType(SkipStrategy::class)
    fun disableSosButton(flag: Boolean)

    @StateStrategyType(SkipStrategy::class)
    fun showToast()

}
