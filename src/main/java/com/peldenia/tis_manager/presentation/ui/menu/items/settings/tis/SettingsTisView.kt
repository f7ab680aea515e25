/*
 * View contract for the settings screen that adds menu navigation and the organization list to
 * BaseView. showMenuActivity runs once per call and is not replayed after it has run.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface SettingsTisView : BaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMenuActivity()

    /**
     * Receives the flat list built by onGetOrg, with ids at even indices and names at odd ones.
     */
    fun showOrgList(list: List<Any>)

}
