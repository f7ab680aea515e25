/*
 * Robolectric tests for the menu: the drawer, the car list and map tabs of the monitoring screen,
 * the car card, the cancel form, back handling and sign-out on a refused request. Each test starts
 * from Stub.reset() and signs in. Expected values are built from the stub's cars and requests,
 * filtered to orgs 101 and 1011 where cars are listed. The helpers at the bottom wait for the
 * monitoring pages and lists to lay out before any of their views are read.
 */
package com.peldenia.tis_manager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.ChatFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel.CancelFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.CarFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.map.MapFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.MonitoringFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.notification.NotificationFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.SettingFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.stats.StatsFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.status.StatusesFragment
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.util.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.junit.Test
import org.kodein.di.generic.instance
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MenuMonitoringTest {
    @Before
    fun setUp() {
        Stub.reset()
    }

    @Test
    fun menuOpensOnMonitoringAndDrawerRowsOpenTheirScreens() {
        // Sign-in lands on the monitoring screen.
        val menu = signIn()
        assertEquals(menu.getString(R.string.monitoring_toolbar), menu.title)
        val rows = drawerRows(menu)
        // Row 0 is the header, with labels and values for the org and the role.
        assertEquals(listOf("Организация", "Северный филиал", "Роль", "Диспетчер"),
            listOf(R.id.tvOrg, R.id.tvJob, R.id.tvRole, R.id.tvRoleName).map { rows[0].findViewById<TextView>(it).text.toString() })
        // Rows 1 to 6 are the six screens in this order; the row after them is left out of the
        // comparison.
        val titles = listOf(R.string.monitoring_toolbar, R.string.notification_toolbar, R.string.chat_toolbar,
            R.string.stats_toolbar, R.string.status_title_placeholder, R.string.settings_toolbar).map { menu.getString(it) }
        assertEquals(titles, rows.drop(1).dropLast(1).map { it.findViewById<TextView>(R.id.tvTitleList).text.toString() })
        // The current screen's row is marked by having a background.
        assertTrue(rows[1].background != null)

        val screens = listOf(NotificationFragment::class, ChatFragment::class, StatsFragment::class,
            StatusesFragment::class, SettingFragment::class, MonitoringFragment::class)
        // Pairs rows 2 to 6 and then row 1 with their screens, so the loop ends back on
        // monitoring; for example, row 4 opens StatsFragment.
        for ((row, type) in listOf(2, 3, 4, 5, 6, 1).zip(screens)) {
            // Each pass opens the drawer and lets it settle before it clicks a row.
            drawer(menu).openDrawer(GravityCompat.START)
            settle(menu)
            assertTrue(drawer(menu).isDrawerOpen(GravityCompat.START))
            drawerRows(menu)[row].performClick()
            screen(menu, type)
            settle(menu)
            // After the click the drawer closes, and only the chosen row keeps a background; the
            // ?. skips rows that have no rlListContainer.
            assertFalse(drawer(menu).isDrawerOpen(GravityCompat.START))
            assertTrue("row $row", drawerRows(menu)[row].background != null)
            assertTrue(drawerRows(menu).filterIndexed { i, v -> i != row && v.findViewById<View>(R.id.rlListContainer)?.background != null }.isEmpty())
        }
    }

    @Test
    fun carsListShowsTheServersCarsWithDriversAndCounters() {
        val menu = signIn()
        val rows = carRows(menu)
        val list = page(menu, CarsListFragment::class.java).requireView()
        // Cars of orgs 101 and 1011 are the ones that the signed-in account sees.
        val cars = Stub.state().getAsJsonArray("cars").map { it.asJsonObject }.filter { it["org"].asInt in setOf(101, 1011) }
        val shown = rows.map { row ->
            listOf(R.id.tvTSModel, R.id.tvTSNumber, R.id.tvATNumber, R.id.tvConnectionAT, R.id.tvAddressAT, R.id.tvTsDriver)
                .map { row.findViewById<TextView>(it).text.toString() }
        }
        // Each row shows model, number, AT code, state with telemetry time, "lat,lon" and the
        // passport driver, or an empty string when there is no passport.
        assertEquals(cars.map { c ->
            listOf(c["nameMO"].asString, c["moUid"].asString, "AT: " + c["atCode"].asString, c["state"].asString + ", " + c["teleTime"].asString,
                "${c["lat"].asDouble},${c["lon"].asDouble}", c.getAsJsonObject("passport")?.get("driver")?.asString ?: "")
        }, shown)
        // The counters total the 5 listed cars: 1 + 2 + 1 + 0 + 1 across the categories.
        assertEquals(listOf("ТС всего: 5", "Нет связи: 1", "В движении: 2", "Стоит: 1", "Нет данных: 0", "Нет координат: 1"),
            listOf(R.id.textAll, R.id.textNotConnect, R.id.textMov, R.id.textStop, R.id.textNotData, R.id.textNotCoor)
                .map { list.findViewById<TextView>(it).text.toString() })

        // After going home and coming back, pull-to-refresh is still enabled.
        home()
        comeBack()
        assertTrue(list.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled)
    }

    @Test
    fun mapShowsOneMarkerPerCarWithCoordinatesAndAMarkerTapOpensTheCar() {
        val menu = signIn()
        // Tab 0 is the map.
        screen(menu, MonitoringFragment::class).requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        val mapView = page(menu, MapFragment::class.java).requireView().findViewById<MapView>(R.id.mapTask)
        // Markers are added after the data loads, so the test waits for the first one.
        waitUntil { mapView.overlays.any { it is Marker } }
        settle()
        val cars = Stub.state().getAsJsonArray("cars").map { it.asJsonObject }.filter { it["org"].asInt in setOf(101, 1011) }
        val orgs = mapOf(101 to "Северный филиал", 1011 to "Автоколонна 1")
        // Titled markers are the cars, and the same number of untitled markers is present too.
        val markers = mapView.overlays.filterIsInstance<Marker>().filter { it.title != null }
        // Cars at latitude 0 get no titled marker; each title joins the model, the org name and
        // the driver.
        assertEquals(cars.filter { it["lat"].asDouble != 0.0 }.map {
            "${it["nameMO"].asString}. ${orgs[it["org"].asInt]}, ${it.getAsJsonObject("passport")["driver"].asString}" to GeoPoint(it["lat"].asDouble, it["lon"].asDouble)
        }, markers.map { it.title to it.position })
        assertEquals(markers.size, mapView.overlays.filterIsInstance<Marker>().count { it.title == null })
        // The first car has no fix, and the map still centres on the cars that have one.
        assertEquals(55.751, mapView.mapCenter.latitude, 0.01)
        assertEquals(37.627, mapView.mapCenter.longitude, 0.01)

        val last = markers.last()
        // The map is drawn into a bitmap before projecting, so toPixels works on a rendered map.
        mapView.draw(Canvas(Bitmap.createBitmap(mapView.width, mapView.height, Bitmap.Config.ARGB_8888)))
        val at = mapView.projection.toPixels(last.position, null)
        // The tap sits 4 px above the marker's position, and onSingleTapConfirmed must report it
        // handled.
        val tap = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x.toFloat(), at.y - 4f, 0)
        assertTrue(mapView.overlayManager.onSingleTapConfirmed(tap, mapView))
        screen(menu, CarFragment::class)
        assertEquals("ТС М654ТУ77 Орлов Денис", menu.title)
    }

    @Test
    fun carCardFromTheListShowsObjectInfoPositionAndSensors() {
        val menu = signIn()
        // Row 1 is the stub's second car, the one read below.
        carRows(menu)[1].performClick()
        val card = screen(menu, CarFragment::class).requireView()
        val sensors = card.findViewById<TextView>(R.id.tvSensorsTitle)
        waitUntil { sensors.text.isNotEmpty() }
        val car = Stub.state().getAsJsonArray("cars")[1].asJsonObject
        assertEquals("ТС А123ВС77 Кузнецов Олег", menu.title)
        // The status text is trimmed and then compared line by line.
        val info = card.findViewById<TextView>(R.id.tvStatusTitle).text.toString().trim().lines()
        assertEquals(listOf("Гос. номер: А123ВС77", "Модель: ГАЗель Next", "Инв. номер: 0451", "Организация: Северный филиал",
            "Водитель: Кузнецов Олег", "Состояние: движется", "Скорость: 54 км/ч", "Время: " + car["teleTime"].asString), info)
        // single requires exactly one titled marker on the card's map.
        val marker = card.findViewById<MapView>(R.id.mapTask).overlays.filterIsInstance<Marker>().single { it.title != null }
        assertEquals("Северный филиал. ГАЗель Next", marker.title)
        assertEquals(GeoPoint(55.7512, 37.6184), marker.position)
        val terminal = car.getAsJsonArray("terminals")[0].asJsonObject
        // The sensors text starts with the first terminal's last active time, followed by one line
        // per sensor.
        assertEquals("Навигационный терминал [860001] - ${terminal["lastActiveTime"].asString}\nЗажигание включено\n" +
            "Напряжение бортовой сети 27.6 В\nУровень топлива 48 л", sensors.text.toString())
    }

    @Test
    fun cancelScreenSendsTheCommentAndTheServerCancelsTheRequest() {
        val menu = signIn()
        router().openChildCancelScreen(3003)
        val form = screen(menu, CancelFragment::class).requireView()
        val send = form.findViewById<Button>(R.id.btnSend)
        val comment = form.findViewById<EditText>(R.id.etComment)
        // Send is enabled only while the comment is not empty, and clearing the comment disables
        // it again.
        assertFalse(send.isEnabled)
        comment.setText("Клиент отказался")
        assertTrue(send.isEnabled)
        comment.setText("")
        assertFalse(send.isEnabled)
        comment.setText("Клиент отказался")
        send.performClick()
        // After sending, the menu returns to monitoring.
        screen(menu, MonitoringFragment::class)
        settle()
        val request = Stub.account("petrov").getAsJsonArray("requests").map { it.asJsonObject }.first { it["id"].asInt == 3003 }
        assertEquals("Отменено", request["status"].asString)
        assertEquals("Клиент отказался", request["statusComment"].asString)
        // The request_canceled text must appear somewhere in the content view.
        assertTrue(texts(menu.findViewById(android.R.id.content)).contains(menu.getString(R.string.request_canceled)))
    }

    @Test
    fun backPopsOrTogglesTheDrawerServerErrorsShowTheirMessageAnd403LogsOut() {
        val menu = signIn()
        // With only monitoring shown, back opens the drawer and a second back closes it.
        menu.onBackPressed()
        settle(menu)
        assertTrue(drawer(menu).isDrawerOpen(GravityCompat.START))
        menu.onBackPressed()
        settle(menu)
        assertFalse(drawer(menu).isDrawerOpen(GravityCompat.START))
        carRows(menu)[1].performClick()
        screen(menu, CarFragment::class)
        // From a car card, back returns to monitoring without opening the drawer.
        menu.onBackPressed()
        screen(menu, MonitoringFragment::class)
        assertFalse(drawer(menu).isDrawerOpen(GravityCompat.START))

        // Request 9999 is unknown to the stub, so the server's error text appears in a dialog.
        router().openChildCancelScreen(9999)
        val form = screen(menu, CancelFragment::class).requireView()
        form.findViewById<EditText>(R.id.etComment).setText("Нет машины")
        form.findViewById<Button>(R.id.btnSend).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Заявка не найдена", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        // Back from the form; the car rows and map markers are waited for so that monitoring is
        // fully loaded before the logout.
        menu.onBackPressed()
        val rows = carRows(menu)
        waitUntil { page(menu, MapFragment::class.java).requireView().findViewById<MapView>(R.id.mapTask).overlays.isNotEmpty() }

        val sess = Prefs(app).getsess()!!
        // The current session is logged out at the stub, so the next request made with it is
        // refused.
        Stub.call("POST", "/servlet/Controller/?action=LOGOUT&sess=$sess")
        // Tapping a car row makes that request; the app then clears the session and org in Prefs
        // and opens AuthActivity.
        rows[0].performClick()
        assertTrue(nextActivity() is AuthActivity)
        assertNull(Prefs(app).getsess())
        assertNull(Prefs(app).getOrgName())
    }

    private fun router(): NavRouter = di.instance()

    /**
     * Monitoring's pages live in its child fragment manager; this waits until a page of the type
     * has a view and returns the first one.
     */
    private fun <T : Fragment> page(menu: MenuActivity, type: Class<T>): T {
        val pages = screen(menu, MonitoringFragment::class).childFragmentManager
        waitUntil { pages.fragments.any { type.isInstance(it) && it.view != null } }
        return type.cast(pages.fragments.first { type.isInstance(it) })
    }

    /** Waits until the monitoring screen's list tab shows the cars, and returns their rows. */
    private fun carRows(menu: MenuActivity): List<View> {
        // Each position is scrolled to and settled before its holder is read, since the holder
        // exists only once the row is laid out.
        val list = page(menu, CarsListFragment::class.java).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return (0 until list.adapter!!.itemCount).map {
            list.scrollToPosition(it)
            settle()
            list.findViewHolderForAdapterPosition(it)!!.itemView
        }
    }

    private fun drawer(menu: MenuActivity) = menu.findViewById<DrawerLayout>(R.id.drawerLayout)

    private fun drawerRows(menu: MenuActivity): List<View> {
        // The drawer fragment's root view is the RecyclerView; the !! on each holder requires
        // every row to be laid out after settle.
        val list = menu.supportFragmentManager.findFragmentById(R.id.drawerFragment)!!.requireView() as RecyclerView
        settle()
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }
}
