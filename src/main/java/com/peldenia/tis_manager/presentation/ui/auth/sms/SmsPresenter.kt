/*
 * Drives the PIN screen for the phone given at construction. It logs in with that phone plus an
 * entered PIN, or asks for a new PIN. Each request runs as an Rx chain through ioToMain and is
 * added to disposable. Results reach the view as SmsView commands, or reach navRouter when the
 * login response code is not 200.
 */
package com.peldenia.tis_manager.presentation.ui.auth.sms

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
class SmsPresenter(
    private val authInteractor: AuthInteractor,
    private val navRouter: NavRouter,
    private val prefs: Prefs,
    private val phone: String
) : BasePresenter<SmsView>(){

    /**
     * Loading and the disabled button cover the whole request. doFinally restores both after
     * success or error, or when the request is dropped as the screen stops.
     */
    fun onNextClick(pin: String){
        disposable += authInteractor.login(phone, pin)
            .ioToMain()
            .doOnSubscribe {
                viewState.showLoading()
                viewState.disableNextButton(true)
            }
            .doFinally {
                viewState.hideLoading()
                viewState.disableNextButton(false)
            }
            .subscribe(
                {
                    // PIN and phone are saved on any successful response, before the code is
                    // checked, so both branches below keep them.
                    prefs.putCurrentPassword(pin)
                    prefs.putCurrentPhone(phone)
                    // A code of 200 goes straight to the menu. Any other successful code opens the
                    // PIN change screen for the same phone. Both branches pass message as both the
                    // session and the user name.
                    if(it.code == 200){
                        viewState.setUserInfo(it.message, it.message)
                        viewState.showMenuActivity()
                    }else {
                        viewState.setUserInfo(it.message, it.message)
                        navRouter.openPinChangeScreen(phone)
                    }
                },{
                    when(it) {
                        is ApiException -> when (it.code) {
                            // A NotFound API code is treated as a wrong PIN: a toast is shown and
                            // the field is cleared. Every other error, API or not, goes to
                            // handleError.
                            RestApiCodes.NotFound.code -> {
                                viewState.showErrorMessage(true)
                                viewState.clearPin()
                            }
                            else -> handleError(it)
                        }
                        else -> handleError(it)
                    }

                }
            )
    }

    /**
     * Only loading is shown here; the next button stays as it is. A successful result is ignored
     * by the no-op consumer, and errors go to handleError.
     */
    fun onGetNewPinClick(){
        disposable += authInteractor.recoveryPinCode(phone)
            .ioToMain()
            .doOnSubscribe {
                viewState.showLoading()
            }
            .doFinally {
                viewState.hideLoading()
            }
            .subscribe(SmsPresenterNoOpConsumer,{
                handleError(it)
            })
    }


}
