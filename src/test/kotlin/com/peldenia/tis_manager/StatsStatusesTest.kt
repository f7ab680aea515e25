/*
 * Robolectric tests that sign in against the stub server, open two menu screens from the drawer
 * and check what they show. Each test starts from the server's seed state and signs in through the
 * real sign-in screens. Because the app loads its figures on io threads, each read waits with
 * waitUntil. The stats test walks the filters, a refresh and a rotation; the statuses test feeds
 * in a device id and a GPS fix and reads them back.
 */
package com.peldenia.tis_manager

import android.location.Location
import android.location.LocationManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.peldenia.tis_manager.presentation.service.UpdatesServiceImpl
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.items.stats.StatsFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.status.StatusesFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.status.statusList.StatusListFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.status.statusMap.MapStatusFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The qualifiers give the layouts a 360 by 760 dp screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class StatsStatusesTest {
    @Before
    fun setUp() {
        // Reloads the server's seed and drops the sessions, device bindings and last login that an
        // earlier test left.
        Stub.reset()
    }

    @Test
    fun statsShowTodayWeekMonthFromTheRequestsAndRefreshReloads() {
        val menu = signIn()
        var v = open(menu, R.string.stats_toolbar, StatsFragment::class).requireView()
        // These are the six figures in screen order. The third and sixth are the second over the
        // first as a percent with a comma: 122/139 gives 87,77, and 2:10 over 2:25 (130/145
        // minutes) gives 89,66.
        fun shown() = listOf(R.id.tvPlannedDistance, R.id.tvActualDistance, R.id.tvRatioDistance, R.id.tvPlannedTime, R.id.tvActualTime, R.id.tvRatioTime)
            .map { v.findViewById<TextView>(it).text.toString() }
        // A filter counts as selected when the shadow records that its background was inflated
        // from the selected drawable.
        fun selected() = listOf(R.id.radioToday, R.id.radioWeek, R.id.radioMonth)
            .map { shadowOf(v.findViewById<RadioButton>(it).background).createdFromResId == R.drawable.ic_filter_radio_selected }
        val day = SimpleDateFormat("dd.MM.yyyy")
        val now = System.currentTimeMillis()
        // The today figures arrive by request, so this waits for them before reading the
        // single-day range.
        waitUntil { shown()[0].isNotEmpty() }
        assertEquals(day.format(Date(now)), v.findViewById<TextView>(R.id.tvDateRange).text.toString())

        v.findViewById<RadioButton>(R.id.radioWeek).performClick()
        waitUntil { shown()[0] == "139" }
        assertEquals(listOf("139", "122", "87,77", "2:25", "2:10", "89,66"), shown())
        assertEquals("${day.format(Date(now - 7 * 86400000L))}-${day.format(Date(now))}", v.findViewById<TextView>(R.id.tvDateRange).text.toString())
        assertEquals(listOf(false, true, false), selected())

        v.findViewById<RadioButton>(R.id.radioMonth).performClick()
        waitUntil { shown()[0] == "319" }
        assertEquals(listOf("319", "272", "85,27", "6:05", "5:10", "84,93"), shown())
        assertEquals(listOf(false, false, true), selected())

        // The field is blanked so that seeing 319 again proves the refresh refilled it.
        v.findViewById<TextView>(R.id.tvPlannedDistance).text = ""
        // The refresh item reaches the toolbar only after the screen opens.
        waitUntil { menu.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.refresh) != null }
        menu.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.refresh, 0)
        waitUntil { shown()[0] == "319" }

        // Turned, the menu stays on the stats, with the month and its figures.
        v = screen(rotate(menu) as MenuActivity, StatsFragment::class).requireView()
        // Lets the recreated screen finish its requests and frames before its figures are read.
        settle()
        assertEquals(listOf("319", "272", "85,27", "6:05", "5:10", "84,93"), shown())
        assertEquals(listOf(false, false, true), selected())
    }

    @Test
    fun statusesShowDeviceRouteCarLastPositionAndMapTabs() {
        // On the server, check matches the phone by its digits and the password against the
        // account's pin.
        val menu = signIn("79161234567", "12345678", byPin = true)
        // Robolectric only records the service that the app starts; this builds and creates it
        // from that intent.
        Robolectric.buildService(UpdatesServiceImpl::class.java, shadowOf(app).nextStartedService).create()
        // Speed 10 m/s is shown as 36 (10 × 3.6 km/h), and altitude 151.0 as 151.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.7512
            longitude = 37.6034
            altitude = 151.0
            speed = 10f
            time = 1_700_000_000_000L
        })
        val statuses = open(menu, R.string.status_title_placeholder, StatusesFragment::class)
        val tabs = statuses.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Карта", "Список"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
        // Waits until both tab pages, map and list, are resumed.
        waitUntil { statuses.childFragmentManager.fragments.filter { it.isResumed }.size == 2 }
        val list = statuses.childFragmentManager.fragments.first { it is StatusListFragment }.requireView()
        assertEquals(R.drawable.ic_task_status_done, shadowOf(list.findViewById<ImageView>(R.id.ivInternetIcon).drawable).createdFromResId)
        // This is the ANDROID_ID that launch writes.
        assertEquals("device-1", list.findViewById<TextView>(R.id.tvIdDescription).text.toString())
        assertEquals(Stub.account("petrov")["name"].asString, list.findViewById<TextView>(R.id.tvDriverDescription).text.toString())
        val route = Stub.account("petrov").getAsJsonArray("routes").last().asJsonObject
        // The car line is the last route's brand and model, then its registration number, and it
        // arrives after the rest.
        waitUntil { list.findViewById<TextView>(R.id.tvCarDescription).text == "${route["brandAndModel"].asString}, ${route["regNumber"].asString}" }
        assertEquals(listOf(SimpleDateFormat("HH:mm dd.MM.yy").format(Date(1_700_000_000_000L)), "55.7512", "37.6034", "151", "36"),
            listOf(R.id.tvLastLocationDescription, R.id.tvLatitudeDescription, R.id.tvLongitudeDescription, R.id.tvAltitudeDescription, R.id.tvSpeedDescription)
                .map { list.findViewById<TextView>(it).text.toString() })
        assertTrue(statuses.childFragmentManager.fragments.any { it is MapStatusFragment })
    }
}
