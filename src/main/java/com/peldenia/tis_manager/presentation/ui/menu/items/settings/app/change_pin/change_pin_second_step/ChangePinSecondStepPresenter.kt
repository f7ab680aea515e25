/*
 * Sends the new PIN to the auth interactor for the stored phone and shows loading while the
 * request runs. On success it saves the PIN locally and returns to settings; on failure it passes
 * the error to handleError.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.domain.interactor.AuthInteractor
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.ui.router.NavScreens
import com.peldenia.tis_manager.presentation.util.Prefs
import com.peldenia.tis_manager.presentation.util.ioToMain
import io.reactivex.rxkotlin.plusAssign

/**
 * Смена пароля
 */

@InjectViewState
class ChangePinSecondStepPresenter(
    private val authInteractor: AuthInteractor,
    private val prefs: Prefs,
    private val navRouter: NavRouter
) : BaseMenuPresenter<ChangePinSecondStepView>() {
    fun onChangePin(newPin: String) {
        // If no phone is stored, an empty string is passed instead; the subscription is kept in
        // disposable.
        disposable += authInteractor.changePinCode(prefs.getCurrentPhone() ?: "", newPin)
            .ioToMain()
            .doOnSubscribe { viewState.showLoading() }
            .doFinally { viewState.hideLoading() }
            .subscribe(
                {
                    // Saved only after the request succeeds, so a failed change leaves the stored
                    // password as it was.
                    prefs.putCurrentPassword(newPin)
                    navRouter.backTo(NavScreens.getSettingScreen())
                },
                { handleError(it) }
            )
    }

    /**
     * Shows the error text and empties the PIN inputs; both calls are recorded, so a reattached
     * view sees them too.
     */
    fun onError() {
        viewState.showErrorMessage(true)
        viewState.clearPins()
    }
}
