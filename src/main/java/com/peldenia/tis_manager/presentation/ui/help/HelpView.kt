/*
 * Extends the base view with dialing a given phone number.
 */
package com.peldenia.tis_manager.presentation.ui.help

import com.peldenia.tis_manager.presentation.ui.base.BaseView

// Описание вью презентера

interface HelpView : BaseView {

    fun callToDispatcher(dispatcherPhone: String)
}
