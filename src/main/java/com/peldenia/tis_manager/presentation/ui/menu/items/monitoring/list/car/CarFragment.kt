/*
 * Shows one monitored object on a screen: a title, an HTML status block, a text list of sensors,
 * and an osmdroid map with a marker for each position. The getInstance factory packs the object's
 * id, class, uid and driver into the fragment arguments. Moxy then calls initPresenter, which
 * reads the id to resolve a CarPresenter from Kodein. onViewCreated passes the id and class to
 * that presenter and sets the title. The CarView callbacks setObjInfo, setMoSensors and showCarMap
 * fill the views. The arguments must exist before creation, because both initPresenter and
 * onViewCreated cast them without a null check.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.data.api.entity.response.AtEq
import com.peldenia.tis_manager.data.api.entity.response.Sensor
import com.peldenia.tis_manager.domain.entity.CarPosData
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.common.TasksListAdapterMap
import org.kodein.di.generic.instance
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

class CarFragment : BaseFragment(),
    CarView {

    @InjectPresenter
    lateinit var presenter: CarPresenter

    @ProvidePresenter
    fun initPresenter(): CarPresenter {
        // The cast throws if the fragment was built without getInstance, because the arguments
        // then hold no Int under this key.
        val idMo = arguments?.get(ARG_TASK_FRAGMENT_REQUEST_ID) as Int
        // Presenter is resolved from Kodein with the car's idMo as its argument
        val result: CarPresenter by instance(arg = idMo)
        return result
    }

    override fun getLayoutId(): Int = R.layout.fragment_car
    override fun getActualPresenter() = presenter
    private var needUpdate: Boolean = false

    private val adapterM = TasksListAdapterMap { _, _ -> needUpdate = true }

    companion object {
        /**
         * This is the shown way to set all four arguments that initPresenter and onViewCreated
         * later read and cast.
         */
        fun getInstance(idMo: Int, classMo: String, moUid: String, driver: String): CarFragment {
            return CarFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TASK_FRAGMENT_REQUEST_ID, idMo)
                    putString(ARG_CAR_FRAGMENT_CLASS_MO, classMo)
                    putString(ARG_CAR_FRAGMENT_MOUID, moUid)
                    putString(ARG_CAR_FRAGMENT_DRIVER, driver)
                }
            }
        }
        /**
         * getInstance, initPresenter and onViewCreated all use this key; the getter exposes it
         * outside the companion.
         */
        private var ARG_TASK_FRAGMENT_REQUEST_ID: String = "ARG_TASK_FRAGMENT_REQUEST_ID"
        fun getARG_TASK_FRAGMENT_REQUEST_ID(): String {
            return ARG_TASK_FRAGMENT_REQUEST_ID
        }

        private var ARG_CAR_FRAGMENT_CLASS_MO: String = "ARG_CAR_FRAGMENT_CLASS_MO"
        private var ARG_CAR_FRAGMENT_MOUID: String = "ARG_CAR_FRAGMENT_MOUID"
        private var ARG_CAR_FRAGMENT_DRIVER: String = "ARG_CAR_FRAGMENT_DRIVER"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds a button object to top menu
        (activity as MenuActivity).addBackButton()

        val idMo = arguments?.get(ARG_TASK_FRAGMENT_REQUEST_ID) as Int

        // This runs on every view creation, so a recreated view calls the presenter again with the
        // same id and class.
        presenter.setCarInfo(idMo, arguments?.get(ARG_CAR_FRAGMENT_CLASS_MO) as String)
        val moUid = arguments?.get(ARG_CAR_FRAGMENT_MOUID) as String
        val driver = arguments?.get(ARG_CAR_FRAGMENT_DRIVER) as String
        setTitle(moUid, driver)
    }

    override fun setTitle(moUid: String, driver: String) {
        with(activity as MenuActivity) {
            // The placeholder resource gets uid and driver joined by one space; uid "12" and
            // driver "D" give "12 D".
            setTitle(resources.getString(R.string.car_title_placeholder, "$moUid $driver"))
        }
    }

    override fun setObjInfo(info: String) {
        println("в сетИнфо")
        println("Инфо о ТС: $info")
        // view!! throws if this runs while the fragment has no view; the text is parsed as HTML,
        // so tags in info style it.
        view!!.findViewById<TextView>(R.id.tvStatusTitle).text = Html.fromHtml(info)
    }

    override fun setMoSensors(moSensors: List<AtEq>) {
        // An empty list leaves tvSensorsTitle with whatever it showed before.
        if (moSensors.isNotEmpty()) {
            // Each AtEq adds a header "type [code] - lastActiveTime", followed by one line per
            // listed sensor; only the first header has no leading newline.
            var info = ""
            (0..moSensors.size - 1).forEach {i ->   // Цикл по датчикам
                info += if (i == 0){
                        "${moSensors[i].atType} [${moSensors[i].atCode}] - ${moSensors[i].lastActiveTime}"
                    } else {
                        "\n${moSensors[i].atType} [${moSensors[i].atCode}] - ${moSensors[i].lastActiveTime}"
                    }
                (0..moSensors[i].sensors.size - 1).forEach { j -> if (moSensors[i].sensors[j].descr == "напряжение бортовой сети"){
                        // A description that exactly equals the lower-case literal is replaced by
                        // its capitalised form before sorting, so the entry sorts under that form.
                        moSensors[i].sensors[j].descr = "Напряжение бортовой сети"
                    }
                }
                // The sorted list is written back into each AtEq, so the objects the caller passed
                // in change as well.
                moSensors[i].sensors = moSensors[i].sensors.sortedWith( Comparator<Sensor>{ a, b ->  compareValues(a.descr, b.descr)} )
                (0..moSensors[i].sensors.size - 1).forEach { j ->
                    if (moSensors[i].sensors[j].descr == "напряжение бортовой сети"){
                        moSensors[i].sensors[j].descr = "Напряжение бортовой сети"
                    }
                    // A sensor is listed only if show is true and its value differs from the
                    // excluded literal. The one description matched next prints only its value;
                    // the others print "descr value". For example, type T, code 5, time X and one
                    // shown sensor D with value 12 give "T [5] - X\nD 12".
                    if (moSensors[i].sensors[j].show && moSensors[i].sensors[j].value != "Датчик выключен"){
                        info += if (moSensors[i].sensors[j].descr == "Зажигание") "\n${moSensors[i].sensors[j].value}" else "\n${moSensors[i].sensors[j].descr} ${moSensors[i].sensors[j].value}"
                    }
                    else {
                        info += ""
                    }
                }
            }
            // This is written only once, after every AtEq has been added.
            view!!.findViewById<TextView>(R.id.tvSensorsTitle).text = info
        }
    }

    override fun showCarMap(carPositions: List<CarPosData>) {
        println("вызвал шоулист в мапф")
        // An empty list leaves the map as it was; otherwise each call adds new overlays to the
        // ones already on the map view.
        if (carPositions.isNotEmpty()) {
            // osmdroid configuration
            Configuration.getInstance()
                .setUserAgentValue("com.tisonline.tis_manager")
// ------------- Сами карты тут
            // initialize the map
            val myOpenMapView = view?.findViewById<View>(R.id.mapTask) as MapView

            myOpenMapView.setUseDataConnection(true)
            // The custom XY source serves 256-pixel PNG tiles for zoom levels 1 to 20, fetched
            // from the listed base URLs.
            val tileSource = XYTileSource("OSM TIS", 1, 20, 256, ".png", arrayOf("https://tiles.example/osm/", "https://tiles.example/osm/", "https://tiles.example/osm/"), "© OpenStreetMap contributors")
            myOpenMapView.setTileSource(tileSource)


            val mapController = myOpenMapView.controller
            myOpenMapView.setOnClickListener { }
            myOpenMapView.setMultiTouchControls(true)
            myOpenMapView.setTilesScaledToDpi(true)
// ------------- Локация пользователя тут
            // Show user location on map
            val mMyLocationOverlay = MyLocationNewOverlay(myOpenMapView)
            mMyLocationOverlay.setDrawAccuracyEnabled(true)

            // The location overlay is added before the car markers, so the markers draw above it.
            myOpenMapView.overlays.add(mMyLocationOverlay)




            // Calculate the points needed to fit on the map
            val lastIndex = carPositions.size - 1
            // Bounds start from the first entry with a fix; entries with a zero latitude or
            // longitude never widen them.
            val first = carPositions.firstOrNull { it.lat != 0.0 && it.lon != 0.0 } ?: carPositions[0]
            // Seeding with the first entry that has both coordinates non-zero keeps a 0.0
            // coordinate from stretching the box. If no entry has such a fix, the seed is
            // carPositions[0], and the box stays at that one point.
            var maxLat = first.lat
            var minLat = first.lat
            var maxLon = first.lon
            var minLon = first.lon
            (0..lastIndex).forEach { i ->
                if (carPositions[i].lat != 0.0 && carPositions[i].lon != 0.0) {
                    val latIter = carPositions[i].lat
                    val lonIter = carPositions[i].lon
                    if (maxLat < latIter) {
                        maxLat = latIter
                    }
                    if (minLat > latIter) {
                        minLat = latIter
                    }
                    if (maxLon < lonIter) {
                        maxLon = lonIter
                    }
                    if (minLon > lonIter) {
                        minLon = lonIter
                    }


                    // Each position with a fix gets two markers at the same point: a text-label
                    // marker and an icon marker.
                    val startPoint = GeoPoint(latIter, lonIter)
                    val startMarker = Marker(myOpenMapView)

                    val startTextMarker = Marker(myOpenMapView)
                    startTextMarker.setPosition(startPoint)
                    startTextMarker.setTextLabelFontSize(24)
                    // The label "name, org" is set only when org is non-null; otherwise the text
                    // marker is added with no text.
                    if (carPositions[i].properties.org != null) {
                        startTextMarker.setTextIcon(carPositions[i].properties.name + ", " + carPositions[i].properties.org)
                    }

                    startMarker.setPosition(startPoint)
                    // The icon string selects a drawable. The truck-like kinds share the truck
                    // icon, while ship and any unlisted value fall back to the car icon.
                    when (carPositions[i].properties.icon) {
                        "truck-crane" -> startMarker.setIcon(resources.getDrawable(R.drawable.ic_blue_truck))
                        "shuttle-van" -> startMarker.setIcon(resources.getDrawable(R.drawable.ic_blue_shuttle))
                        "mobile" -> startMarker.setIcon(resources.getDrawable(R.drawable.ic_blue_phone))
                        "dump-truck" -> startMarker.setIcon(resources.getDrawable(R.drawable.ic_blue_truck))
                        "car" -> startMarker.setIcon(resources.getDrawable(R.drawable.ic_blue_car))
                        "ship" -> startMarker.setIcon(resources.getDrawable(R.drawable.ic_blue_car))
                        "truck" -> startMarker.setIcon(resources.getDrawable(R.drawable.ic_blue_truck))
                        "concrete-mixer-truck" -> startMarker.setIcon(resources.getDrawable(R.drawable.ic_blue_truck))
                        "truck-moving" -> startMarker.setIcon(resources.getDrawable(R.drawable.ic_blue_truck))
                        "heavy-truck" -> startMarker.setIcon(resources.getDrawable(R.drawable.ic_blue_truck))
                        else -> startMarker.setIcon(resources.getDrawable(R.drawable.ic_blue_car))
                    }
                    // Centering happens only when the last entry has a fix; by then the bounds
                    // cover every entry, so latitudes 50 and 52 center at 51.
                    if (i == lastIndex) {
                        // Center mapView
                        val centerGeoPoint = GeoPoint((maxLat + minLat) / 2, (maxLon + minLon) / 2)
                        mapController.setCenter(centerGeoPoint)
                    }
                    // Without an organisation the title is the name alone.
                    startMarker.setTitle(if (carPositions[i].properties.org != null)
                        carPositions[i].properties.org + ". " + carPositions[i].properties.name
                    else carPositions[i].properties.name)
                    myOpenMapView.overlays.add(startTextMarker)
                    myOpenMapView.overlays.add(startMarker)
                }

            }

            val center = GeoPoint((maxLat + minLat) / 2, (maxLon + minLon) / 2)
            // The box is padded by 0.5 degree on each side in north, east, south, west order.
            // Latitudes 50..52 and longitudes 30..31 give 52.5, 31.5, 49.5 and 29.5.
            val boundingBox = BoundingBox(maxLat + 0.5, maxLon + 0.5, minLat - 0.5, minLon - 0.5)
            println("бокс = $boundingBox")
            myOpenMapView.zoomToBoundingBox(boundingBox, true)
            mapController.setZoom(12)
            // The redraw makes the overlays added above appear.
            myOpenMapView.invalidate()

        }
    }

}
