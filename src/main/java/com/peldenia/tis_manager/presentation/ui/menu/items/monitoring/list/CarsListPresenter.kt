/*
 * Loads a session's cars list, then fills in each car's driver name from a second passports
 * request. It shows the rows to the view twice: as a full list, and as a map list capped at 100
 * rows. getCarsList runs the cars request through the interactor on an Rx Single and keeps the
 * result in carsListData. It then enqueues the passports call with the rows' idMO values, while
 * getPassportsList repeats only the passport step against the stored rows. Driver names are cut
 * out of each JSON element's text between fixed markers rather than read as fields.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list

import com.arellomobile.mvp.InjectViewState
import com.google.gson.JsonObject
import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.api.entity.response.CarsInfoResponse
import com.peldenia.tis_manager.domain.entity.CarsListData
import com.peldenia.tis_manager.domain.entity.PassportsListData
import com.peldenia.tis_manager.domain.entity.Route
import com.peldenia.tis_manager.domain.interactor.CarsListInteractor
import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.util.Optional
import com.peldenia.tis_manager.presentation.util.Prefs
import com.peldenia.tis_manager.presentation.util.ioToMain

import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Presenter bound to a CarsListView; disposable and viewState are inherited from
 * BaseMenuPresenter.
 */
@InjectViewState
class CarsListPresenter(
    private val carsListInteractor: CarsListInteractor,
    private val navRouter: NavRouter,
    private val changes: Changes,
    private val prefs: Prefs,
    internal val apiService: ApiService
) : BaseMenuPresenter<CarsListView>() {

    override fun onViewStarted() {
    }

    /**
     * Yields the first route emitted, or an empty Optional when the stream errors or completes
     * without one, since onErrorReturn also catches the no-element error of firstOrError.
     */
    private fun getRoute(): Single<Optional<Route>> =
        changes.currentRoute.firstOrError().onErrorReturn { Optional() }

    /**
     * Set only in getCarsList's success handler; getPassportsList reads it, so calling that first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var carsListData: CarsListData
    private var passportsListData: PassportsListData? = null

    fun getCarsList() {
    // With no session nothing is requested and the view is left unchanged.
    val sess = prefs.getsess()

        sess?.let {
            // doFinally hides the loader when the cars request ends; the passports call is only
            // enqueued at that point, so its reply arrives after the loader is gone.
            disposable += carsListInteractor.getCarsList(
                it, 0, "01.01.2018", false,
                "-1", "", "[]"
            )
                .ioToMain()
                .doOnSubscribe { viewState.showLoading() }
                .doFinally { viewState.hideLoading() }
                .baseHandleErrorSubscribe {
                    carsListData = it
                    System.out.println("попал в презентер")

                    // Collects one id per row in row order, duplicates kept; toString gives the
                    // bracketed form, such as "[3, 7]", that is sent as the ids argument.
                    var idMoList : List<Int> = emptyList()
                    for (mos in 0..it.rows.size-1){
                        idMoList+= it.rows[mos].idMO
                    }
                    val idsMo = idMoList.toString()
                    apiService
                        .getPassportsList(sess, "getSecondData", idsMo)
                        .enqueue(object : Callback<JsonObject> {
                            // On failure the error is shown, and both lists without drivers.
                            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                                handleError(t)
                                adapterInput(it.rows)
                                viewState.showListMap(it.rows.take(100))
                            }

                            override fun onResponse(
                                call: Call<JsonObject>,
                                response: Response<JsonObject>
                            ) {
                                // Every matching id rewrites a row's driver, so duplicate ids only
                                // repeat the same write; rows whose id is absent from the body
                                // keep the driver they already had.
                                val sizeIds = idMoList.size - 1
                                for (row in it.rows) {
                                    for (i in 0..sizeIds) {
                                        if (row.idMO == idMoList[i]) {
                                            if (response.body()?.get(idMoList[i].toString()) != null) {
                                                // Example: for the element text
                                                // {"a":"x","driver":"AB","serial":"1"} the start
                                                // marker is at 7, so 7+12 = 19, and the end marker
                                                // at 21 gives "AB"; a name of one character or none
                                                // becomes "-".
                                                val driverStartIndex = response.body()?.get(idMoList[i].toString()).toString().indexOf("\",\"driver\":")
                                                val driverFinishIndex = response.body()?.get(idMoList[i].toString()).toString().indexOf("\",\"serial")
                                                try {
                                                    // +12 skips the driver key and the opening quote of its value
                                                    val name = response.body()?.get(idMoList[i].toString()).toString().substring(driverStartIndex+12, driverFinishIndex)
                                                    row.driver = "-"
                                                    if (name.length>1){
                                                        row.driver = name
                                                    }
                                                }catch (e: Exception){
                                                    // Reached when a marker is missing and the substring
                                                    // bounds fall out of order or out of range.
                                                    row.driver = "-"
                                                }
                                            }
                                        }
                                    }
                                }
                                // The full list goes to showList while the map receives at most
                                // the first 100 rows.
                                adapterInput(it.rows)
                                if (it.rows.size>100){
                                    viewState.showListMap(it.rows.subList(0,100))
                                } else {
                                    viewState.showListMap(it.rows)
                                }
                            }
                        })
                }
        }
    }

    /**
     * Passes the rows to the view's list as given, without the 100-row cap used for the map.
     */
    internal fun adapterInput(carsInfoResponse: List<CarsInfoResponse>) {

            viewState.showList(carsInfoResponse)

    }

    /**
     * Takes the ids to look up against the stored rows; rows whose id is not among them end with
     * driver "-".
     */
    fun getPassportsList(idMoList: List<Int>){

        val sess = prefs.getsess()
        val idsMo = idMoList.toString()
        idMoList[0]

        sess?.let {
            apiService
                .getPassportsList(sess, "getSecondData", idsMo)
                .enqueue(object : Callback<JsonObject> {
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        // On failure the stored rows and the view's list stay as they were.
                        handleError(t)
                    }

                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>
                    ) {
                        val sizeIds = idMoList.size - 1
                        // Each row is reset to "-" first, so a failed match or marker search
                        // leaves "-" rather than an older name.
                        for (row in carsListData.rows.withIndex()) {
                            row.value.driver = "-"
                            for (i in 0..sizeIds) {
                                // A null body or one of 10 characters or fewer leaves every driver
                                // as "-".
                                if ((response.body()?.toString()?.length ?: 0) > 10) {
                                    if (row.value.idMO == idMoList[i]) {
                                        // Example: for {"driver":"AB","serial":"1"} the start
                                        // marker is at 1, so 1+10 = 11, and the end marker at 13
                                        // gives "AB"; unlike getCarsList, an empty name is kept
                                        // here.
                                        val driverStartIndex =
                                            response.body()?.get(idMoList[i].toString())
                                                .toString()
                                                .indexOf("\"driver\":\"")

                                        val driverFinishIndex =
                                            response.body()?.get(idMoList[i].toString())
                                                .toString().indexOf("\",\"serial")


                                        // 10 is the length of the driver key with the opening quote
                                        // of its value; a missing marker leaves "-".
                                        val name =
                                            response.body()?.get(idMoList[i].toString())
                                                .toString()
                                        if (driverStartIndex >= 0 && driverFinishIndex > driverStartIndex)
                                            row.value.driver = name.substring(driverStartIndex + 10, driverFinishIndex)
                                    }
                                }
                            }
                        }
                        // Only showList is refreshed here; the map list set by getCarsList is not
                        // updated.
                        viewState.showList(carsListData.rows)}
                })
        }
    }

    /**
     * Forwards the tapped car's id, class, uid and driver to the child car screen.
     */
    fun onItemClicked(idMo: Int, classMo : String, moUid: String, driver : String) {
        System.out.println("онИтемКликед")
        navRouter.openChildCarScreen(idMo, classMo, moUid, driver)
    }


}
