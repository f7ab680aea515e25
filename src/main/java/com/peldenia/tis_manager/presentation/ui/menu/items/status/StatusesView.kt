/*
 * Status screen view contract that adds nothing beyond BaseView's methods.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.status

import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface StatusesView : BaseView {
}
