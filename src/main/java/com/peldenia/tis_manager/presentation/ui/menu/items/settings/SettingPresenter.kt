/*
 * Settings presenter with nothing beyond BaseMenuPresenter; @InjectViewState has Moxy supply its
 * view state.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter

@InjectViewState
class SettingPresenter : BaseMenuPresenter<SettingView>()
