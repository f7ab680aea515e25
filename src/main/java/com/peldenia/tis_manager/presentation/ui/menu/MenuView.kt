/*
 * Marks the menu screen's view as a BaseView that adds no methods of its own.
 */
package com.peldenia.tis_manager.presentation.ui.menu

import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface MenuView : BaseView
