/*
 * Runs the splash startup: once permission is granted it saves the device uuid and a new session
 * id, then asks initInteractor to initialize for the platform. A reply saves phone and coordinate
 * settings and sends the view to either the update message or the auth screen. An IOException
 * makes the view watch connectivity, and onConnectionRestored retries.
 */
package com.peldenia.tis_manager.presentation.ui.splash

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.domain.interactor.InitInteractor
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.util.ioToMain
import com.peldenia.tis_manager.presentation.util.Prefs
import io.reactivex.rxkotlin.plusAssign
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@InjectViewState
class SplashPresenter(
    private val initInteractor: InitInteractor,
    private val prefs: Prefs
) : BasePresenter<SplashView>() {

    // Number of initialization attempts
    var initAttempts = 0

    fun onPermissionGranted(uuid: String, platformName: String) {
        prefs.putUuid(uuid)
        val df = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        // The session id is the current time as 14 digits, year down to second, in the default
        // locale.
        val sessId = df.format(Date().time)
            prefs.putSessId(sessId)
        if (prefs.getCheckBoxStatus() != "false") {
            println("Тру, меню " + prefs.getCheckBoxStatus())
        }
        initialize(platformName)
    }

    /**
     * Every request, first or retry, comes through here and counts in initAttempts.
     */
    private fun initialize(platformName: String) {
        // Counted before the request, so the first reply sees initAttempts equal to 1.
        initAttempts++
        disposable += initInteractor.init(platformName)
            .ioToMain()
            .subscribe({

                // A reply came, so the listener started by an earlier IOException is stopped.
                viewState.stopListeningToConnectionChange()

                // A null phone keeps the value already stored.
                if (it.supportPhone != null) {
                    prefs.putSupportPhone(it.supportPhone)
                }
                it.dispatcher?.let { phone -> prefs.putDispatcherPhone(phone) }

                // Example: latest 2 shows the update message, while 0 or 1 opens auth.
                if (it.latest > 1) {
                    viewState.showNeedUpdateMessage()

                } else {

                    viewState.showAuthScreen()
                }

            /**
             * -----------------------------------------
             * Блок, делает проверку признака verified_device на последней попытке,
             * и в случае отсутствия уведомляет на случай проблем с идентификацией устройства
             * ------------------------------------------
             */

                if (!it.verifiedDevice && initAttempts == 3) {
                    // Reached only when the reply to exactly the third request is unverified, and
                    // it runs after the screen command above.
                    viewState.showError()
                }

                /**
                 * -----------------------------------------
                 * Блок коррдинат
                 * ------------------------------------------
                 */
                if (it.coordinate) {
                    prefs.putCoordinate("true")
                } else {
                    prefs.putCoordinate("false")
                }
            },
            {
                // Only an IOException starts the watch, but every error still reaches handleError.
                if (it is IOException)
                    viewState.startListeningToConnectionChange()
                handleError(it)
            })
    }


    fun onConnectionRestored(platformName: String) {
        initialize(platformName)
    }
}
