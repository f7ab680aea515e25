/*
 * Robolectric tests of the position pipeline: each signs in, starts UpdatesServiceImpl, feeds GPS
 * fixes and network changes through Android shadows, then checks what the Stub server recorded for
 * "petrov", what the GeoDao table holds and which gpx files exist. startService installs the
 * TestScheduler as the Rx computation scheduler, so the service's timed work runs only when a test
 * advances the clock. tearDown removes that handler again. Stub.reset runs before each test. The
 * helpers at the bottom read the three outputs and always return them in stored order, so
 * assertions can compare whole lists.
 */
package com.peldenia.tis_manager

import android.app.Notification
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.tis_manager.data.database.dao.GeoDao
import com.peldenia.tis_manager.domain.entity.Position
import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.service.UpdatesServiceImpl
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.MonitoringFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.sos.SosFragment
import com.peldenia.tis_manager.presentation.util.Prefs
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PositionsTest {
    /**
     * Virtual time for the service's computation-scheduler timers; it moves only through
     * advanceTimeBy.
     */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        Stub.reset()
    }

    @After
    fun tearDown() {
        // Drops the computation handler installed by startService so later tests get real
        // schedulers again.
        RxJavaPlugins.reset()
    }

    @Test
    fun fixesAlongARouteReachTheServerByTheSupplierRules() {
        signIn()
        val service = startService()
        // Right after start the service is expected to be in the foreground with the geo
        // notification title.
        assertEquals(app.getString(R.string.title_geo_notification),
            shadowOf(service.get()).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        connection(true)
        val now = System.currentTimeMillis()
        // Four fixes, dated 90, 80, 70 and 10 s before now; the bearing turns from 0 to 90 at the
        // third.
        fix(55.7500, 37.6000, 0f, now - 90_000)
        fix(55.7505, 37.6000, 0f, now - 80_000)
        fix(55.7505, 37.6010, 90f, now - 70_000)
        fix(55.7505, 37.6020, 90f, now - 10_000)
        // The service's current position follows the newest fix at once, even though it has not
        // been sent yet.
        assertEquals(55.7505 to 37.6020, current().let { it.lat to it.lon })
        settle()
        // Before the clock moves, the newest fix has not reached the server.
        assertTrue(sent().none { it.second == 37.6020 })
        // Thirty virtual seconds fire the timed send; the second fix, same bearing as the first,
        // is expected never to be sent.
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        waitUntil { sent().size == 3 }
        assertEquals(listOf(55.7500 to 37.6000, 55.7505 to 37.6010, 55.7505 to 37.6020), sent())
    }

    @Test
    fun offlineFixesAreKeptInTheDatabaseAndSentOnceWhenTheConnectionOrTheServiceReturns() {
        signIn()
        // Read once and reused, because nextStartedService hands out each recorded start only once
        // and the service is started twice below.
        val intent = shadowOf(app).nextStartedService
        val first = startService(intent)
        connection(true)
        fix(55.7500, 37.6000, 0f)
        waitUntil { sent().size == 1 }
        settle()
        // Offline, the next fix is expected to land in the table instead of the server.
        connection(false)
        fix(55.7500, 37.6010, 90f)
        waitUntil { saved().size == 1 }
        connection(true)
        // Reconnecting sends the stored fix and then empties the table.
        waitUntil { sent().size == 2 }
        waitUntil { saved().isEmpty() }

        settle()
        connection(false)
        fix(55.7500, 37.6012, 90f)
        // Destroying the service while offline must still leave the pending fix in the table.
        first.destroy()
        waitUntil { saved().size == 1 }
        startService(intent)
        // A fresh service with the same intent drains the table before any connection exists.
        waitUntil { saved().isEmpty() }
        // The new service takes the saved fix into its queue on an io thread, just after it empties the table.
        settle()
        connection(true)
        waitUntil { sent().size == 3 }
        settle()
        // Each fix reaches the server exactly once and in fix order, across both the reconnect and
        // the restart.
        assertEquals(listOf(55.7500 to 37.6000, 55.7500 to 37.6010, 55.7500 to 37.6012), sent())
        assertTrue(saved().isEmpty())
    }

    @Test
    fun standingStillIsSentAfterTwoMinutesAndNothingIsSentWithTheCoordinateFlagOff() {
        signIn()
        startService()
        connection(true)
        val now = System.currentTimeMillis()
        // The first fix is 150 s old; the second, 5 s old, lies 0.00002 degrees further north,
        // about 2 m.
        fix(55.75000, 37.6000, 0f, now - 150_000)
        waitUntil { sent().size == 1 }
        settle()
        fix(55.75002, 37.6000, 0f, now - 5_000)
        // The near-still fix goes out only after the clock moves 30 s.
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        waitUntil { sent().size == 2 }
        assertEquals(55.75002 to 37.6000, sent()[1])
        settle()
        // With the coordinate flag stored as "false", even a fix with a new bearing and longitude
        // is not sent.
        Prefs(app).putCoordinate("false")
        fix(55.75002, 37.6010, 90f)
        settle()
        assertEquals(2, sent().size)
    }

    @Test
    fun fixesWhoseSendFailedAreKeptInTheDatabaseAndGoOutOnceWithTheNextSend() {
        signIn()
        startService()
        connection(true)
        // The stub's offline switch makes the send fail, so the fix is expected in the table.
        Stub.call("POST", "/admin/offline", "true")
        fix(55.7500, 37.6000, 0f)
        waitUntil { saved().size == 1 }
        Stub.call("POST", "/admin/offline", "false")
        settle()
        // The next successful send carries the stored fix too, in order, and clears the table.
        fix(55.7500, 37.6010, 90f)
        waitUntil { sent().size == 2 }
        settle()
        assertEquals(listOf(55.7500 to 37.6000, 55.7500 to 37.6010), sent())
        assertTrue(saved().isEmpty())
    }

    @Test
    fun theServiceWritesTheGpxLogEveryTenMinutesAndOnDestroy() {
        signIn()
        val service = startService()
        connection(true)
        fix(55.7500, 37.6000, 0f)
        waitUntil { sent().size == 1 }
        settle()
        // Ten virtual minutes trigger the periodic gpx write, expected as three files.
        clock.advanceTimeBy(10, TimeUnit.MINUTES)
        waitUntil { gpx().size == 3 }
        assertTrue(gpx().getValue("All").contains("<trkpt lat=\"55.750000\" lon=\"37.600000\">"))
        assertTrue(gpx().getValue("Sent").contains("<trkpt lat=\"55.750000\" lon=\"37.600000\">"))
        // Deleting the files lets the check at the end see only what destroy writes; it holds the
        // second fix but not the first.
        app.getExternalFilesDir(null)!!.listFiles()!!.forEach { it.delete() }
        fix(55.7500, 37.6010, 90f)
        waitUntil { sent().size == 2 }
        service.destroy()
        val files = gpx()
        // Keys come from gpx(): the file name text after "__", without ".gpx".
        assertEquals(setOf("All", "To_send", "Sent"), files.keys)
        assertTrue(files.getValue("All").contains("<trkpt lat=\"55.750000\" lon=\"37.601000\">"))
        assertFalse(files.getValue("All").contains("lon=\"37.600000\""))
        assertTrue(files.getValue("All").endsWith("</gpx>"))
    }

    @Test
    fun sosSendsTheServicesLastPositionDisablesTheButtonsWhileSendingAndGoesBack() {
        val menu = signIn()
        startService()
        // A fix before the SOS screen opens gives the service a last position to send.
        fix(55.7512, 37.6034, 0f)
        val drawer = menu.supportFragmentManager.findFragmentById(R.id.drawerFragment)!!.requireView() as RecyclerView
        // Scrolling to the last drawer item lets the sos row be laid out; waitUntil polls until
        // findViewById finds it and keeps it.
        drawer.scrollToPosition(drawer.adapter!!.itemCount - 1)
        lateinit var sos: View
        waitUntil { drawer.findViewById<View>(R.id.sos)?.also { sos = it } != null }
        sos.performClick()
        val v = screen(menu, SosFragment::class).requireView()
        val buttons = listOf(R.id.btnCrash, R.id.btnBroke, R.id.btnBad, R.id.btnAtack).map { v.findViewById<View>(it) }
        // The screen takes the position from Changes on an io thread; a user's tap comes later.
        settle()
        val before = System.currentTimeMillis()
        // Index 1 is btnBroke; the record check below needs only some non-blank message.
        buttons[1].performClick()
        // All four reason buttons are disabled as soon as sending starts.
        assertFalse(buttons.any { it.isEnabled })
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.alert_signal_pushed_to_dispatcher) }
        // Confirms the app went back to monitoring after the toast.
        screen(menu, MonitoringFragment::class)
        // Exactly one SOS record, carrying the last fix and a timestamp taken between the tap and
        // now.
        val record = Stub.account("petrov").getAsJsonArray("sos").single().asJsonObject
        assertEquals(55.7512 to 37.6034, record["lat"].asDouble to record["lon"].asDouble)
        assertTrue(record["message"].asString.isNotBlank())
        assertTrue(record["timeStamp"].asLong in before..System.currentTimeMillis())
    }

    private fun startService(intent: Intent = shadowOf(app).nextStartedService): ServiceController<UpdatesServiceImpl> {
        // Set before create so every timer the service schedules on the computation scheduler uses
        // the test clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Default intent is the app's next recorded service start, so this call needs one to exist
        // and consumes it.
        return Robolectric.buildService(UpdatesServiceImpl::class.java, intent).create().startCommand(0, 1)
    }

    private fun connection(on: Boolean) {
        // Both the NetworkInfo and the registered callbacks are updated, so the app sees the
        // change whichever way it asks; activeNetwork must be non-null.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork!!
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (on) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, on))
        shadowOf(cm).networkCallbacks.forEach { if (on) it.onAvailable(network) else it.onLost(network) }
        settle()
    }

    private fun fix(lat: Double, lon: Double, bearing: Float, time: Long = System.currentTimeMillis()) {
        // Ten seconds per fix keep elapsedRealtimeNanos rising between fixes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = lat
            it.longitude = lon
            it.bearing = bearing
            it.accuracy = 5f
            // Wall-clock time; callers pass past values to make a fix older.
            it.time = time
            it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Idling the main looper delivers the fix to listeners before the helper returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun current(): Position {
        var position: Position? = null
        // Waits for the first emission, then disposes so the subscription does not outlive the
        // call.
        val subscription = di.instance<Changes>().currentPosition.subscribe { position = it }
        waitUntil { position != null }
        subscription.dispose()
        return position!!
    }

    /**
     * Blocking read on an io thread of the fixes still waiting in the table.
     */
    private fun saved() = di.instance<GeoDao>().getAll().subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Pairs each server-side position record of "petrov" into (lat, lon), in stored order.
     */
    private fun sent() = Stub.account("petrov").getAsJsonArray("positions").map { it.asJsonObject }
        .map { it["lat"].asDouble to it["lon"].asDouble }

    /**
     * Map from the part after "__" of each .gpx file name, such as "All", to the file text.
     */
    private fun gpx() = app.getExternalFilesDir(null)!!.listFiles()!!.filter { it.name.endsWith(".gpx") }
        .associate { it.name.substringAfter("__").removeSuffix(".gpx") to it.readText() }
}
