/*
 * Shows the monitored cars on an osmdroid map. Once the view is created, the fragment loads the
 * osmdroid configuration and asks the injected CarsListPresenter for the car list. The result
 * comes back through showListMap, which rebuilds the whole map on each call. It clears the
 * overlays, sets the tile source and adds a my-location overlay. Each car with a non-zero position
 * gets a label marker and an icon marker, and the map then zooms to the box around those cars. The
 * other CarsListView callbacks do nothing on this screen.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.map

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.preference.PreferenceManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.data.api.entity.response.CarsInfoResponse
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.common.CarsListAdapter
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListView
import org.kodein.di.generic.instance
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

class MapFragment : BaseFragment() , CarsListView{

    /**
     * Moxy assigns this field through MapFragment$$PresentersBinder, which gets the instance from
     * initPresenter.
     */
    @InjectPresenter
    lateinit var presenter: CarsListPresenter

    private var needUpdate = false

    private val adapter = CarsListAdapter(
            { idMo, classMo, moUid, driver ->
                needUpdate = true
            }
    )

    override fun getLayoutId(): Int {
        return R.layout.fragment_status_map
    }

    override fun getActualPresenter(): BasePresenter<*>? {
     return presenter
    }

    @ProvidePresenter
    fun initPresenter(): CarsListPresenter {
        // The presenter is resolved from the Kodein container by a delegated property when the
        // next line reads it.
        val presenter: CarsListPresenter by instance()
        return presenter
    }

    companion object {
        fun getInstance(): MapFragment {
            return MapFragment()
        }
    }

    /**
     * The map screen plays no notification sound.
     */
    override fun startSoundNotification() {
        return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment sits in any activity other than MenuActivity.
        val activity = activity as MenuActivity
        activity.addDrawerToggle()
        // Toolbar
        activity.setTitle(activity.getString(R.string.monitoring_toolbar))
        // The osmdroid settings are loaded from the default shared preferences before the
        // presenter is asked for data, so they are in place when showListMap builds the map.
        Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context))
        initRecycler()
    }

    private fun initRecycler() {
        // Only starts the load; the cars arrive later through showListMap.
        presenter.getCarsList()
    }

    override fun showList(carsInfoResponse: List<CarsInfoResponse>) {
    }

    override fun setRefreshing(flag: Boolean) {

    }

    /**
     * An empty list leaves the map exactly as it was.
     */
    override fun showListMap(carsInfoResponse: List<CarsInfoResponse>) {
        println("вызвал шоулист в мапф")
        if (carsInfoResponse.isNotEmpty()) {
            Configuration.getInstance().userAgentValue = "com.tisonline.tis_manager"
            // If the fragment has no view at this point, casting null to MapView throws.
            val myOpenMapView = view?.findViewById<View>(R.id.mapTask) as MapView

            // Clearing first keeps repeated calls from stacking markers and location overlays on
            // top of each other.
            myOpenMapView.getOverlays().clear()

            myOpenMapView.setUseDataConnection(true)

            // Tiles are 256-pixel PNGs, available from zoom 1 to zoom 20.
            val tileSource = XYTileSource(
                    "OSM TIS",
                    1, 20, 256, ".png", arrayOf(
                    "https://osm.maps.example/osm/",
                    "https://osm.maps.example/osm/",
                    "https://osm.maps.example/osm/"
            ),
                    "© OpenStreetMap contributors"
            )
            myOpenMapView.setTileSource(tileSource)

            var geoPointsList = ArrayList<GeoPoint>()

            val mapController = myOpenMapView.controller
            myOpenMapView.setMultiTouchControls(true)

            myOpenMapView.setTilesScaledToDpi(true)
            val mMyLocationOverlay = MyLocationNewOverlay(myOpenMapView)
            mMyLocationOverlay.setDrawAccuracyEnabled(true)
            myOpenMapView.getOverlays().add(mMyLocationOverlay)

            val lastIndex = carsInfoResponse.size - 1
            val dotsList: ArrayList<Double> = arrayListOf()


            var latFmax: Double = 0.0
            var latFmin: Double = 0.0
            var lonFmax: Double = 0.0
            var lonFmin: Double = 0.0

            // The extremes start from the first car with a fix, then widen over the cars that pass
            // the zero check.
            val first = carsInfoResponse.firstOrNull { it.lat != 0.0 && it.lon != 0.0 } ?: carsInfoResponse[0]
            latFmax = first.lat
            latFmin = first.lat

            lonFmax = first.lon
            lonFmin = first.lon


            // Cars with zero coordinates are skipped
            for (i in 0..lastIndex) {
                // A car is skipped when either coordinate is exactly 0.0. For example, (55.7,
                // 37.6), (0.0, 37.5) and (55.9, 37.4) keep only the first and last, giving
                // latitudes 55.7 to 55.9 and longitudes 37.4 to 37.6.
                if (carsInfoResponse[i].lat != 0.0 && carsInfoResponse[i].lon != 0.0) {

                    val lat = carsInfoResponse[i].lat
                    val lon = carsInfoResponse[i].lon

                    if (latFmax < lat) {
                        latFmax = lat
                    }

                    if (latFmin > lat) {
                        latFmin = lat
                    }

                    if (lonFmax < lon) {
                        lonFmax = lon
                    }

                    if (lonFmin > lon) {
                        lonFmin = lon
                    }

                    val point = GeoPoint(lat, lon)
                    val startMarker = Marker(myOpenMapView)

                    val textMarker = Marker(myOpenMapView)
                    // The label marker shows text instead of an icon, at the same point as the car
                    // icon.
                    textMarker.textLabelFontSize = 24

                    val attachedMarker = Marker(myOpenMapView)
                    textMarker.position = point
                    // A car with a driver gets a label like "name, uid, driver"; without one the
                    // label is just "name, uid".
                    if (carsInfoResponse[i].driver != null) {
                        textMarker.setTextIcon("${carsInfoResponse[i].nameMO}, ${carsInfoResponse[i].moUid}, ${carsInfoResponse[i].driver}")
                    } else {
                        textMarker.setTextIcon("${carsInfoResponse[i].nameMO}, ${carsInfoResponse[i].moUid}")
                    }

                    startMarker.position = point
                    // Several truck types share one truck icon. "ship" and any unknown type fall
                    // back to the car icon.
                    when (carsInfoResponse[i].icon) {
                        "truck-crane" -> startMarker.icon = this.resources.getDrawable(R.drawable.ic_blue_truck)
                        "shuttle-van" -> startMarker.icon = this.resources.getDrawable(R.drawable.ic_blue_shuttle)
                        "mobile" -> startMarker.icon = this.resources.getDrawable(R.drawable.ic_blue_phone)
                        "dump-truck" -> startMarker.icon = this.resources.getDrawable(R.drawable.ic_blue_truck)
                        "car" -> startMarker.icon = this.resources.getDrawable(R.drawable.ic_blue_car)
                        "ship" -> startMarker.icon = this.resources.getDrawable(R.drawable.ic_blue_car)
                        "truck" -> startMarker.icon = this.resources.getDrawable(R.drawable.ic_blue_truck)
                        "concrete-mixer-truck" -> startMarker.icon = this.resources.getDrawable(R.drawable.ic_blue_truck)
                        "truck-moving" -> startMarker.icon = this.resources.getDrawable(R.drawable.ic_blue_truck)
                        "heavy-truck" -> startMarker.icon = this.resources.getDrawable(R.drawable.ic_blue_truck)
                        else -> startMarker.icon = this.resources.getDrawable(R.drawable.ic_blue_car)
                    }
                    // This centring happens only when the last car itself has a position. The zoom
                    // after the loop fits the same box anyway.
                    if (i == lastIndex) {
                        val latCenter = (latFmax + latFmin) / 2
                        val lonCenter = (lonFmax + lonFmin) / 2

                        val center = GeoPoint(latCenter, lonCenter)
                        mapController.setCenter(center)
                    }

                    // A missing driver becomes an empty string, so the presenter never receives
                    // null here.
                    val driver =
                            if (carsInfoResponse[i].driver == null) {
                                ""
                            } else {
                                carsInfoResponse[i].driver.toString()
                            }

                    startMarker.setOnMarkerClickListener(object : Marker.OnMarkerClickListener {
                        override fun onMarkerClick(marker: Marker?, mapView: MapView?): Boolean {
                            // The listener captures this loop's index, so each marker reports its
                            // own car.
                            presenter.onItemClicked(carsInfoResponse[i].idMO, carsInfoResponse[i].classMO, carsInfoResponse[i].moUid, driver)
                            return true
                        }
                    })

                    // The string template prints "null" when the driver is missing.
                    startMarker.title = "${carsInfoResponse[i].nameMO}. ${carsInfoResponse[i].organization}, ${carsInfoResponse[i].driver}"


                    // The label is added before the icon, so the icon is drawn over it.
                    myOpenMapView.getOverlays().add(textMarker)
                    myOpenMapView.getOverlays().add(startMarker)
                }
            }


            // For the example above the centre is (55.8, 37.5).
            val latCenter = (latFmax + latFmin) / 2
            val lonCenter = (lonFmax + lonFmin) / 2

            val center = GeoPoint(latCenter, lonCenter)

            // The arguments go in the order north, east, south, west.
            val bound = BoundingBox(latFmax, lonFmax, latFmin, lonFmin)

            println("бокс = $bound")
            myOpenMapView.zoomToBoundingBox(bound, true)

            // The compass button zooms back to the box from the latest call; each call replaces
            // the previous listener.
            view!!.findViewById<ImageButton>(R.id.compass).setOnClickListener {
                myOpenMapView.zoomToBoundingBox(bound, true)
            }

            myOpenMapView.invalidate()
        }
    }

    override fun onResume() {
        super.onResume()
        println("в он резюме")
        // The osmdroid settings are reloaded every time the fragment comes back to the foreground.
        Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
