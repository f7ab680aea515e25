/*
 * Loads one car's details for the car monitoring screen and pushes them into CarView. setCarInfo
 * starts two independent requests with the stored session. One is a Retrofit call whose raw text
 * becomes formatted object info. The other is an Rx position request whose success draws the map
 * and only then starts the sensor request. Nothing is requested when no session is stored, and the
 * Rx subscriptions go into the inherited disposable while the Retrofit call is not added to it.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.Position
import com.peldenia.tis_manager.domain.entity.TaskFullInfo
import com.peldenia.tis_manager.domain.interactor.CarPosInteractor
import com.peldenia.tis_manager.domain.interactor.MoSensorsInteractor
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.entity.UiTaskStatus
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.util.Prefs
import com.peldenia.tis_manager.presentation.util.ioToMain
import io.reactivex.rxkotlin.plusAssign
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@InjectViewState
class CarPresenter(private val carPosInteractor: CarPosInteractor, private val moSensorsInteractor: MoSensorsInteractor, private val navRouter: NavRouter, private val apiService: ApiService, private val prefs: Prefs) : BaseMenuPresenter<CarView>() {

    private var uiTaskStatus: UiTaskStatus? = null
    private var taskFullInfo: TaskFullInfo? = null
    private var startTime: Long? = null
    private var endTime: Long? = null
    private var currentPosition: Position? = null
    private var atPointTime: Long? = null

    override fun onViewStarted() {
        println("в презентере")

    }


    /**
     * The two requests run at the same time, so the object info and the map may reach the view in
     * either order, but the sensors always come after the map.
     */
    fun setCarInfo(idMo: Int, classMo: String) {
        println("classMo = $classMo")
        val sess = prefs.getsess()
        if (sess != null) {
            apiService.getObjInfo(sess, "cars", idMo, classMo).enqueue(object : Callback<ResponseBody> {
                // A failure is logged and shown.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    println("Внутри фэйл $t")
                    handleError(t)
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // A null body makes string null, so info stays null and setInfo is skipped.
                    val string = response.body()?.string()
                    println("Внутри $string")

                    // Turn the raw array response into plain text with one value per line
                    val info = string
                            ?.replace("," , "<br>", true)
                            ?.replace("\"", "", true)
                            ?.replace("[", "", true)
                            ?.replace("]", "", true)
                    // For example ["a","b"] becomes a<br>b, and a comma inside a value is also
                    // turned into <br>.
                    if (info != null) {
                        setInfo(info)


                    }


                }
            })

        }
        println("Внутри ски")
        if (sess != null) {

            // Loading is shown on subscribe and hidden in doFinally, so it ends on success, error
            // or disposal; the sensor request for the same idMo starts only after positions
            // arrive.
            disposable += carPosInteractor.getCarPos(sess, idMo.toString(), false)
                    .ioToMain()
                    .doOnSubscribe {
                        viewState.showLoading()
                    }
                    .doFinally {
                        viewState.hideLoading()
                    }
                    .baseHandleErrorSubscribe(onSuccess = {

                        viewState.showCarMap(it)
                        setMoSensors(idMo)
                    })
        }

    }

    /**
     * Reached only from the position success path; it reads the session again and wraps its own
     * request in a loading indicator.
     */
    private fun setMoSensors(idMO: Int) {

        val sess = prefs.getsess()
        println("сетМоСенсорс")

        if (sess != null) {
            println("сетМоСенсорс")
            disposable += moSensorsInteractor.getMoSensors(sess, idMO)
                    .ioToMain()
                    .doOnSubscribe {
                        viewState.showLoading()
                    }
                    .doFinally {
                        viewState.hideLoading()
                    }
                    .baseHandleErrorSubscribe(onSuccess = {
                        if (it.rows != null) {
                            viewState.setMoSensors(it.rows)
                        }
                    })

        }
    }


    private fun setInfo(info: String) {

        println("в сетинфо")
        viewState.setObjInfo(info)


    }
}
