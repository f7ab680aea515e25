/*
 * Extends BaseView with showMenuActivity, whose one-execution strategy delivers it once instead of
 * replaying it on each reattach.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface SettingsView : BaseView {

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMenuActivity()


}
