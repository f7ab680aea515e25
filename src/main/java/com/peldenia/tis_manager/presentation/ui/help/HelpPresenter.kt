/*
 * Handles the help call button: it chooses a stored phone number and sends it to the view, or
 * sends an error.
 */
package com.peldenia.tis_manager.presentation.ui.help

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.util.Prefs

@InjectViewState
class HelpPresenter(private val prefs: Prefs) : BasePresenter<HelpView>() {

    fun onCallClick() {
        val dispatcherPhone = prefs.getDispatcherPhone()
        val supportPhone = prefs.getSupportPhone()
        // A stored session id selects the dispatcher phone, otherwise the support phone. Either
        // one missing gives the same dispatcher_number_not_set error, so a logged-in user with
        // only a support phone stored still gets the error.
        if (prefs.getsessId() != null){
            dispatcherPhone?.let {
                viewState.callToDispatcher(it)
            } ?: run {
                viewState.showError(R.string.dispatcher_number_not_set)
            }
        }else{
            supportPhone?.let {
                viewState.callToDispatcher(it)
            } ?: run {
                viewState.showError(R.string.dispatcher_number_not_set)
            }
        }
    }
}
