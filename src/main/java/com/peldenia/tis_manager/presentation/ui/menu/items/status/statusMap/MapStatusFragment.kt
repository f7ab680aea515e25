/*
 * Shows an osmdroid map on the status screen and puts a "my location" marker on it once the
 * device's last known location has been asked for. onViewCreated sets the drawer toggle and title
 * on the host activity, which is cast to MenuActivity and so must be one. It then calls map(),
 * which finds the map through the already-created view, sets the tile source and zoom, and asks
 * the fused location provider for the last location. onDestroyView detaches the map before the
 * fragment's view is torn down.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.status.statusMap

import android.location.Location
import android.os.Bundle
import android.view.View

import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity

import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

class MapStatusFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_status_map
    }

    /**
     * This screen has no presenter.
     */
    override fun getActualPresenter(): BasePresenter<*>? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MenuActivity).addDrawerToggle()
        (activity as MenuActivity).setTitle(getString(R.string.status_title_placeholder))
        map()
    }

    private fun map() {
        // The view exists here because map() runs only from onViewCreated; the cast throws if the
        // id does not resolve to a MapView.
        val myOpenMapView = view?.findViewById<View>(R.id.mapTask) as MapView
        myOpenMapView.setUseDataConnection(true)
        // Zoom levels run from 1 to 20, tiles are 256 pixels and use a .png suffix, and the three
        // base URLs all point at the same host.
        val tileSource: ITileSource = XYTileSource(
            "OSM Tiles", 1, 20, 256, ".png",
            arrayOf(
                "https://osm.tiles.example/osm/",
                "https://osm.tiles.example/osm/",
                "https://osm.tiles.example/osm/"
            ),
            "\u00a9 OpenStreetMap contributors"
        )
        myOpenMapView.setTileSource(tileSource)
        val mapController = myOpenMapView.controller
        // The zoom level can be fractional, so 15.5 falls between levels 15 and 16.
        mapController.setZoom(15.5)
        myOpenMapView.setMultiTouchControls(true)
        // Tiles are scaled to screen density so they keep a readable size on high-dpi displays.
        myOpenMapView.setTilesScaledToDpi(true)

        // The !! throws if the fragment has no context, which cannot happen while onViewCreated is
        // running.
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this.context!!)

        // The overlay is added once the last-location request succeeds, unless the activity has
        // stopped by then. A null location still adds it, and the overlay then tracks position
        // itself until the view is destroyed.
        fusedLocationProviderClient.lastLocation.addOnSuccessListener(requireActivity(), object : OnSuccessListener<Location> {
            override fun onSuccess(location: Location?) {
                // Each successful callback builds a new overlay, and follow mode keeps the map
                // centred on the reported position.
                val mMyLocationOverlay = MyLocationNewOverlay(myOpenMapView)
                mMyLocationOverlay.enableMyLocation()
                mMyLocationOverlay.enableFollowLocation()
                mMyLocationOverlay.isDrawAccuracyEnabled = true
                myOpenMapView.overlays.add(mMyLocationOverlay)
                if (location != null) {
                    println("MyLoc: ${location.latitude}, ${location.longitude}")
                }

                // Forces a redraw so the new overlay shows without waiting for the next map
                // interaction.
                myOpenMapView.invalidate()
            }
        })
    }

    override fun onDestroyView() {
        // Detaching the map turns off its overlays' location updates.
        requireView().findViewById<MapView>(R.id.mapTask).onDetach()
        // onDetach runs before super so that requireView still returns the view.
        super.onDestroyView()
    }

    companion object {

        fun getInstance(): MapStatusFragment {
            return MapStatusFragment()
        }
    }
}
