/*
 * Monitoring presenter with no members of its own; @InjectViewState routes view commands through a
 * view state.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter

@InjectViewState
class MonitoringPresenter : BaseMenuPresenter<MonitoringView>()
