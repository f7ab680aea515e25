/*
 * Runs the login and PIN-recovery requests for the phone fixed at construction and drives
 * PinEnterView from their results. Each request goes through ioToMain and is added to disposable.
 * The loading indicator is shown on subscribe and hidden in doFinally, whether the request
 * succeeds or fails.
 */
package com.peldenia.tis_manager.presentation.ui.auth.pin_enter

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.data.api.RestApiCodes
import com.peldenia.tis_manager.data.api.entity.exception.ApiException
import com.peldenia.tis_manager.domain.interactor.AuthInteractor
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.util.Prefs
import com.peldenia.tis_manager.presentation.util.ioToMain
import io.reactivex.rxkotlin.plusAssign

@InjectViewState
class PinEnterPresenter(private val authInteractor: AuthInteractor, private val prefs: Prefs, private val navRouter: NavRouter,
                        private val phone: String) : BasePresenter<PinEnterView>() {

    /**
     * Next is disabled while the request runs and re-enabled in doFinally, though the view keeps
     * it disabled unless the PIN has full length.
     */
    fun onNextClick(pin: String) {
        disposable += authInteractor.login(phone, pin)
            .ioToMain()
            .doOnSubscribe {
                viewState.showLoading()
                viewState.setNextButtonEnabled(false)
            }
            .doFinally {
                viewState.hideLoading()
                viewState.setNextButtonEnabled(true)
            }
            .subscribe({
                // A non-null message means the login was accepted: PIN and phone are saved, and
                // the message is saved as dispatcher phone and passed as user info before the menu
                // opens. A null message opens the PIN change screen instead.
                if (it.message != null) {
                    prefs.putCurrentPassword(pin)
                    prefs.putCurrentPhone(phone)
                    it.message?.let { it1 -> prefs.putDispatcherPhone(it1) }
                    it.message?.let { it1 -> viewState.setUserInfo(it1, it.message) }
                    viewState.showMenuActivity()
                } else {
                    navRouter.openPinChangeScreen(phone)
                }
            }, {
                // Only an ApiException with the NotFound code shows the server message and clears
                // the PIN; every other error goes to handleError.
                if (it is ApiException && it.code == RestApiCodes.NotFound.code) {
                    viewState.showErrorMessage(it.message)
                    viewState.clearPin()
                } else {
                    handleError(it)
                }
            })
    }

    /**
     * On success the SMS screen opens for the same phone; errors go through the base error
     * handling.
     */
    fun onGetNewPinClick() {
        disposable += authInteractor.recoveryPinCode(phone)
            .ioToMain()
            .doOnSubscribe { viewState.showLoading() }
            .doFinally { viewState.hideLoading() }
            .baseHandleErrorSubscribe {
                navRouter.openSmsScreen(phone)
            }
    }

}
