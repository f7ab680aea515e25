/*
 * Base presenter for menu screens that routes API failures to the view in its own way. An
 * ApiException whose code equals RestApiCodes.Forbidden's code logs the user out. Any other
 * ApiException shows its message. Every other throwable goes to BasePresenter.handleError
 * unchanged.
 */
package com.peldenia.tis_manager.presentation.ui.menu.base

import com.peldenia.tis_manager.data.api.RestApiCodes
import com.peldenia.tis_manager.data.api.entity.exception.ApiException
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.base.BaseView
import com.peldenia.tis_manager.presentation.util.logD

abstract class BaseMenuPresenter<View : BaseView> : BasePresenter<View>() {

    //region --------------------------------- Errors -------------------------------------------

    override fun handleError(t: Throwable) {
        // Обработка ошибок с выходом из аккаунта при коде Forbidden
        if (t is ApiException) {
            // Logs every ApiException before branching, whichever way it is then handled.
            t.logD()

            // Only an exact code match with Forbidden logs out; any other API code becomes a plain
            // error with t.message as its text.
            if (t.code == RestApiCodes.Forbidden.code) viewState.logOut() else viewState.showError(t.message)

        } else {
            super.handleError(t)
        }
    }

    //endregion

}
