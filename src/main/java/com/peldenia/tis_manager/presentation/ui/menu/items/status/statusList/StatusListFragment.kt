/*
 * Fills the status screen with device, vehicle, driver and position details, partly from fixed
 * values and partly from Changes streams. onViewCreated sets the drawer toggle and title, reads
 * network state and the device ID once, and writes fixed texts. It then subscribes so that
 * currentRoute and currentPosition emissions overwrite those texts. Both subscriptions live in one
 * CompositeDisposable that onDestroyView clears, which keeps their callbacks from touching a
 * destroyed view.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.status.statusList

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.View

import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_status.view.*
import org.kodein.di.generic.instance

class StatusListFragment : BaseFragment() {

    companion object {
        fun getInstance(): StatusListFragment {
            return StatusListFragment()
        }
    }

    private val changes by instance<Changes>()
    private val disposable = CompositeDisposable()

    override fun getLayoutId(): Int { return R.layout.fragment_status }
    /**
     * Returns null, so no presenter backs this screen and all data comes straight from Changes and
     * prefs.
     */
    override fun getActualPresenter(): BasePresenter<*>? { return null }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MenuActivity).addDrawerToggle()
        (activity as MenuActivity).title = getString(R.string.status_title_placeholder)

        val connMgr =
            (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Checked once when the view is created: any active network gives the done icon and none
        // gives the canceled icon, with no later update if connectivity changes.
        val networkInfo = connMgr.activeNetworkInfo
        if (networkInfo != null) {
            requireView().ivInternetIcon.setImageResource(R.drawable.ic_task_status_done)
        } else {
            requireView().ivInternetIcon.setImageResource(R.drawable.ic_task_status_canceled)
        }


        val androidId =
            Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
        requireView().tvIdDescription.text = androidId

        requireView().tvCarDescription.text = "МАЗ, Х370КР116"
        // Keeps the fixed text until a route arrives with a non-null value; emissions whose value
        // is null leave the previous text in place.
        disposable += changes.currentRoute.subscribe { route ->
            route.value?.let { requireView().tvCarDescription.text = "${it.brandAndModel}, ${it.regNumber}" }
        }

        requireView().tvDriverDescription.text = prefs.getCurrentUserName()

        requireView().ivSatelitesIcon.setImageResource(R.drawable.ic_task_status_done)

        requireView().tvSatelitesCountDescription.text = "4"

        requireView().ivServerIcon.setImageResource(R.drawable.ic_task_status_done)

        requireView().tvLastLocationDescription.text = "16:29 28.07.20"

        requireView().tvLatitudeDescription.text = "55.44.33.22.11"

        requireView().tvLongitudeDescription.text = "55.44.33.22.11"

        requireView().tvAltitudeDescription.text = "1024"

        requireView().tvSpeedDescription.text = "59"

        lastLocation()

    }

    /**
     * Each position emission overwrites the fixed time, coordinates, altitude and speed set in
     * onViewCreated. timeStamp goes into Date as milliseconds and is shown as hours, minutes and a
     * two-digit year in the device locale.
     */
    private fun lastLocation() {
        disposable += changes.currentPosition.subscribe {
            requireView().tvLastLocationDescription.text =
                SimpleDateFormat("HH:mm dd.MM.yy", Locale.getDefault()).format(Date(it.timeStamp))
            requireView().tvLatitudeDescription.text = it.lat.toString()
            requireView().tvLongitudeDescription.text = it.lon.toString()
            requireView().tvAltitudeDescription.text = it.seaLevel.toString()
            requireView().tvSpeedDescription.text = it.speed.toString()
        }
    }

    override fun onDestroyView() {
        // Cleared before super so that no subscription can call requireView after the view is
        // gone. Using clear rather than dispose leaves the container usable when the view is
        // created again.
        disposable.clear()
        super.onDestroyView()
    }
}
