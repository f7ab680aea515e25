/*
 * Runs the phone-entry sign-in screen, checking a phone number or a username and password through
 * AuthInteractor and reporting to PhoneEnterView. During each request the view shows loading and
 * the next button is disabled, and both are restored when the request ends. After login, a second
 * Retrofit call fetches a page. Its text is cut up for a session id, a role name and an
 * organisation name, which are saved in Prefs as the menu opens. Some failures show the error
 * message, and some also send the user back to the phone screen.
 */
package com.peldenia.tis_manager.presentation.ui.auth.phone_enter

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.api.RestApiCodes
import com.peldenia.tis_manager.data.api.entity.exception.ApiException
import com.peldenia.tis_manager.domain.interactor.AuthInteractor
import com.peldenia.tis_manager.domain.interactor.InitInteractor
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.util.Prefs
import com.peldenia.tis_manager.presentation.util.ioToMain
import io.reactivex.rxkotlin.plusAssign
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@InjectViewState
class PhoneEnterPresenter constructor(
        private val authInteractor: AuthInteractor,
        private val navRouter: NavRouter,
        private val initInteractor: InitInteractor,
        private val apiService: ApiService,
        private val prefs: Prefs
) : BasePresenter<PhoneEnterView>() {


    fun onPhoneEnter(phone: String) {
        disposable += authInteractor.checkPhone(phone)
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
                    // Whether or not the number already has a PIN, the error message is cleared
                    // and the PIN screen opens for this phone.
                    if (it.existPin) {
                        viewState.showErrorMessage(false)
                        navRouter.openPinEnterScreen(phone)
                    } else if (!it.existPin){

                        viewState.showErrorMessage(false)
                        navRouter.openPinEnterScreen(phone)
                    }
                }, {
                    // A NotFound ApiException only shows the error message; any other error also
                    // starts the device init request before handleError runs.
                    if (it is ApiException && it.code == RestApiCodes.NotFound.code) {
                        viewState.showErrorMessage(true)
                    } else {
                        initialize("Android")
                        handleError(it)
                    }
                })
    }

    /**
     * Signs in with username and password, but the session, role and organisation are taken from
     * the authSecond page rather than from the login result.
     */
    fun onNextClick(username: String, password: String) {
        disposable += authInteractor.login(username, password)
                .ioToMain()
                .doOnSubscribe {
                    viewState.showLoading()
                    viewState.setNextButtonEnabled(false)
                }
                .doAfterTerminate {
                    viewState.hideLoading()
                    viewState.setNextButtonEnabled(true)
                    // Enqueued from doAfterTerminate, so this second request is made whether login
                    // succeeded or failed, after loading has been hidden.
                    apiService.authSecond(username, password).enqueue(object : Callback<ResponseBody?>{
                        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                            viewState.showErrorMessage(true)
                            // The reopened screen signs in by itself only while the box is stored.
                            prefs.putCheckBoxStatus("false")
                            navRouter.openPhoneEnterScreen()
                        }

                        override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                            // The body is read once into stringResponse and all parsing works on
                            // that text; a null body only shows the error message.
                            var responseBody = response.body()
                            var stringResponse: String? = responseBody?.string()
                            if(stringResponse != null){
                                // A page that still carries the login form script is treated as a
                                // failed sign-in.
                                if (stringResponse.contains("var jspName = 'loginform'")){
                                    viewState.showErrorMessage(true)
                                }else{
                                    var newStringRoleA: String = stringResponse.indexOf("Orgs.ownerOrgRoleObjects = [{\"name\":\"").toString()
                                    var newStringRoleB: String = stringResponse.indexOf("\",\"id\":").toString()
                                    var newStringOrgA: String = stringResponse.indexOf("Orgs.currentOrgName = '").toString()
                                    var newStringOrgB: String = stringResponse.indexOf("';", newStringOrgA.toInt()).toString()
                                    // 37 and 23 are the lengths of the role and organisation
                                    // markers, so the starts land just past them; the ends are the
                                    // first "\",\"id\":" in the page and the first "';" after the
                                    // organisation marker.
                                    val roleStart = newStringRoleA.toInt() + 37
                                    val roleEnd = newStringRoleB.toInt()
                                    val orgStart = newStringOrgA.toInt() + 23
                                    val orgEnd = newStringOrgB.toInt()
                                    // 10 is the length of "sessId = '"; the id runs to the next
                                    // quote.
                                    val sessStart = stringResponse.indexOf("sessId = '") + 10
                                    val sessEnd = stringResponse.indexOf("'", sessStart)
                                    // indexOf gives -1 for a missing marker, so a page without the
                                    // session marker yields sessStart 9 and fails the first test;
                                    // a page without the organisation marker gives newStringOrgA
                                    // -1 and is rejected too, so the substrings below never get a
                                    // negative or reversed range.
                                    val parsable = sessStart >= 10 && sessStart <= sessEnd &&
                                            newStringRoleA.toInt() >= 0 && roleStart <= roleEnd &&
                                            newStringOrgA.toInt() >= 0 && orgStart <= orgEnd
                                    if (!parsable) {
                                        viewState.showErrorMessage(true)
                                        return
                                    }
                                    // The session id is read from the login page after its marker
                                    var sessId = stringResponse.substring(sessStart, sessEnd)
                                    // A session id is stored only if it does not contain the
                                    // marker text itself; then the menu is shown and the role and
                                    // organisation names are saved.
                                    if (!sessId.contains("essId =")){
                                        prefs.putsess(sessId)
                                        viewState.showMenuActivity()
                                        val roleName = stringResponse.substring(roleStart, roleEnd)
                                        // Backslashes are removed from the role name before it is
                                        // stored.
                                        val roleNameFinal = roleName.replace("\\", "")
                                        prefs.putRoleName(roleNameFinal)
                                        var orgName = stringResponse.substring(orgStart, orgEnd)
                                        prefs.putOrgName(orgName)
                                    }else
                                    {viewState.showErrorMessage(true)
                                    println("а нихера")}
                                }
                            } else viewState.showErrorMessage(true)
                        }
                    })
                }
                .subscribe({
                    // A login code other than 200 is only logged; the authSecond call above still
                    // decides what the user sees.
                    if (it.code != 200) {
                        println("проблема с авторизацией")
                    }
                }, {
                    // Only a NotFound ApiException is acted on here: the error shows, the stored
                    // checkbox state is cleared and the phone screen reopens.
                    if (it is ApiException && it.code == RestApiCodes.NotFound.code) {
                        viewState.showErrorMessage(true)
                        prefs.putCheckBoxStatus("false")
                        navRouter.openPhoneEnterScreen()
                    }
                })
    }

    /**
     * Sends the platform name to InitInteractor; its errors go to handleError.
     */
    private fun initialize(platformName: String) {
        disposable += initInteractor.init(platformName)
                .ioToMain()
                .subscribe({
                    if (it.verifiedDevice) {

                    }
                }, { handleError(it) })
    }
}
