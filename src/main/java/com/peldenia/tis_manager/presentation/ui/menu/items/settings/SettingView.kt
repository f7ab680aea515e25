/*
 * Declares the settings screen's view contract, which adds nothing beyond BaseView.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings

import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface SettingView : BaseView{
}
