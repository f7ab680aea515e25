package com.peldenia.tis_manager

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.tabs.TabLayout
import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.auth.phone_enter.PhoneEnterFragment
import com.peldenia.tis_manager.presentation.ui.drawer.BadgeDrawerArrowDrawable
import com.peldenia.tis_manager.presentation.ui.drawer.DrawerFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.ChatFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel.CancelFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.CarFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.map.MapFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.MonitoringFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.notification.NotificationFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.SettingFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.sos.SosFragment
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
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.KodeinAware
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MenuMonitoringTest {
    @Before
    fun setUp() {
        Stub.reset()
    }

    @Test
    fun menuOpensOnMonitoringAndDrawerRowsOpenTheirScreensWithBadges() {
        val menu = signIn()
        assertTrue(screen(menu) is MonitoringFragment)
        assertEquals(menu.getString(R.string.monitoring_toolbar), menu.title)
        val rows = drawerRows(menu)
        assertEquals(listOf("Организация", "Северный филиал", "Роль", "Диспетчер"),
            listOf(R.id.tvOrg, R.id.tvJob, R.id.tvRole, R.id.tvRoleName).map { rows[0].findViewById<TextView>(it).text.toString() })
        val titles = listOf(R.string.monitoring_toolbar, R.string.notification_toolbar, R.string.chat_toolbar,
            R.string.stats_toolbar, R.string.status_title_placeholder, R.string.settings_toolbar).map { menu.getString(it) }
        assertEquals(titles, rows.drop(1).dropLast(1).map { it.findViewById<TextView>(R.id.tvTitleList).text.toString() })
        assertTrue(rows[1].background != null)

        val changes: Changes = (app as KodeinAware).kodein.direct.instance()
        changes.commitNotificationCount(2)
        changes.commitMessageCount(3)
        val badge = menu.drawerToggle!!.drawerArrowDrawable as BadgeDrawerArrowDrawable
        waitUntil { drawerRows(menu)[2].findViewById<TextView>(R.id.tvBadgeCounter).visibility == View.VISIBLE }
        assertEquals("2", drawerRows(menu)[2].findViewById<TextView>(R.id.tvBadgeCounter).text.toString())
        assertEquals("3", drawerRows(menu)[3].findViewById<TextView>(R.id.tvBadgeCounter).text.toString())
        assertTrue(badge.isEnabledBadge())
        assertEquals("5", badge.badgeText())

        val screens = listOf(NotificationFragment::class, ChatFragment::class, StatsFragment::class,
            StatusesFragment::class, SettingFragment::class, MonitoringFragment::class)
        for ((row, type) in listOf(2, 3, 4, 5, 6, 1).zip(screens)) {
            drawer(menu).openDrawer(GravityCompat.START)
            frames(menu)
            assertTrue(drawer(menu).isDrawerOpen(GravityCompat.START))
            drawerRows(menu)[row].findViewById<View>(R.id.rlListContainer).performClick()
            waitUntil { type.isInstance(screen(menu)) }
            frames(menu)
            assertFalse(drawer(menu).isDrawerOpen(GravityCompat.START))
            assertTrue("row $row", drawerRows(menu)[row].background != null)
            assertTrue(drawerRows(menu).filterIndexed { i, v -> i != row && v.findViewById<View>(R.id.rlListContainer)?.background != null }.isEmpty())
        }
        drawerRows(menu).last().findViewById<Button>(R.id.sos).performClick()
        waitUntil { screen(menu) is SosFragment }
    }

    @Test
    fun carsListShowsTheServersCarsWithDriversAndCounters() {
        val menu = signIn()
        val rows = carRows(menu)
        val list = page(menu, CarsListFragment::class.java).requireView()
        val cars = Stub.state().getAsJsonArray("cars").map { it.asJsonObject }.filter { it["org"].asInt in setOf(101, 1011) }
        val shown = rows.map { row ->
            listOf(R.id.tvTSModel, R.id.tvTSNumber, R.id.tvATNumber, R.id.tvConnectionAT, R.id.tvAddressAT, R.id.tvTsDriver)
                .map { row.findViewById<TextView>(it).text.toString() }
        }
        assertEquals(cars.map { c ->
            listOf(c["nameMO"].asString, c["moUid"].asString, "AT: " + c["atCode"].asString, c["state"].asString + ", " + c["teleTime"].asString,
                "${c["lat"].asDouble},${c["lon"].asDouble}", c.getAsJsonObject("passport")?.get("driver")?.asString ?: "")
        }, shown)
        assertEquals(listOf("ТС всего: 5", "Нет связи: 1", "В движении: 2", "Стоит: 1", "Нет данных: 0", "Нет координат: 1"),
            listOf(R.id.textAll, R.id.textNotConnect, R.id.textMov, R.id.textStop, R.id.textNotData, R.id.textNotCoor)
                .map { list.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun mapShowsOneMarkerPerCarWithCoordinatesAndAMarkerTapOpensTheCar() {
        val menu = signIn()
        val monitoring = screen(menu) as MonitoringFragment
        monitoring.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        val mapView = page(menu, MapFragment::class.java).requireView().findViewById<MapView>(R.id.mapTask)
        waitUntil { mapView.overlays.any { it is Marker } }
        idle()
        val cars = Stub.state().getAsJsonArray("cars").map { it.asJsonObject }.filter { it["org"].asInt in setOf(101, 1011) }
        val orgs = mapOf(101 to "Северный филиал", 1011 to "Автоколонна 1")
        val markers = mapView.overlays.filterIsInstance<Marker>().filter { it.title != null }
        assertEquals(cars.filter { it["lat"].asDouble != 0.0 }.map {
            "${it["nameMO"].asString}. ${orgs[it["org"].asInt]}, ${it.getAsJsonObject("passport")["driver"].asString}" to GeoPoint(it["lat"].asDouble, it["lon"].asDouble)
        }, markers.map { it.title to it.position })
        assertEquals(markers.size, mapView.overlays.filterIsInstance<Marker>().count { it.title == null })

        val last = markers.last()
        mapView.draw(Canvas(Bitmap.createBitmap(mapView.width, mapView.height, Bitmap.Config.ARGB_8888)))
        val at = mapView.projection.toPixels(last.position, null)
        val tap = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x.toFloat(), at.y - 4f, 0)
        assertTrue(mapView.overlayManager.onSingleTapConfirmed(tap, mapView))
        waitUntil { screen(menu) is CarFragment }
        assertEquals("ТС М654ТУ77 Орлов Денис", menu.title)
    }

    @Test
    fun carCardFromTheListShowsObjectInfoPositionAndSensors() {
        val menu = signIn()
        carRows(menu)[0].performClick()
        waitUntil { screen(menu) is CarFragment }
        val card = screen(menu)!!.requireView()
        val sensors = card.findViewById<TextView>(R.id.tvSensorsTitle)
        waitUntil { sensors.text.isNotEmpty() }
        val car = Stub.state().getAsJsonArray("cars")[0].asJsonObject
        assertEquals("ТС А123ВС77 Кузнецов Олег", menu.title)
        val info = card.findViewById<TextView>(R.id.tvStatusTitle).text.toString().trim().lines()
        assertEquals(listOf("Гос. номер: А123ВС77", "Модель: ГАЗель Next", "Инв. номер: 0451", "Организация: Северный филиал",
            "Водитель: Кузнецов Олег", "Состояние: движется", "Скорость: 54 км/ч", "Время: " + car["teleTime"].asString), info)
        val marker = card.findViewById<MapView>(R.id.mapTask).overlays.filterIsInstance<Marker>().single { it.title != null }
        assertEquals("Северный филиал. ГАЗель Next", marker.title)
        assertEquals(GeoPoint(55.7512, 37.6184), marker.position)
        val terminal = car.getAsJsonArray("terminals")[0].asJsonObject
        assertEquals("Навигационный терминал [860001] - ${terminal["lastActiveTime"].asString}\nЗажигание включено\n" +
            "Напряжение бортовой сети 27.6 В\nУровень топлива 48 л", sensors.text.toString())
    }

    @Test
    fun cancelScreenSendsTheCommentAndTheServerCancelsTheRequest() {
        val menu = signIn()
        router().openChildCancelScreen(3003)
        waitUntil { screen(menu) is CancelFragment }
        val form = screen(menu)!!.requireView()
        val send = form.findViewById<Button>(R.id.btnSend)
        val comment = form.findViewById<EditText>(R.id.etComment)
        assertFalse(send.isEnabled)
        comment.setText("Клиент отказался")
        assertTrue(send.isEnabled)
        comment.setText("")
        assertFalse(send.isEnabled)
        comment.setText("Клиент отказался")
        send.performClick()
        waitUntil { screen(menu) is MonitoringFragment }
        idle()
        val request = Stub.account("petrov").getAsJsonArray("requests").map { it.asJsonObject }.first { it["id"].asInt == 3003 }
        assertEquals("Отменено", request["status"].asString)
        assertEquals("Клиент отказался", request["statusComment"].asString)
        assertTrue(texts(menu.findViewById(android.R.id.content)).contains(menu.getString(R.string.request_canceled)))
    }

    @Test
    fun backPopsOrTogglesTheDrawerServerErrorsShowTheirMessageAnd403LogsOut() {
        val menu = signIn()
        menu.onBackPressed()
        frames(menu)
        assertTrue(drawer(menu).isDrawerOpen(GravityCompat.START))
        menu.onBackPressed()
        frames(menu)
        assertFalse(drawer(menu).isDrawerOpen(GravityCompat.START))
        carRows(menu)[1].performClick()
        waitUntil { screen(menu) is CarFragment }
        menu.onBackPressed()
        waitUntil { screen(menu) is MonitoringFragment }
        assertFalse(drawer(menu).isDrawerOpen(GravityCompat.START))

        router().openChildCancelScreen(9999)
        waitUntil { screen(menu) is CancelFragment }
        screen(menu)!!.requireView().findViewById<EditText>(R.id.etComment).setText("Нет машины")
        screen(menu)!!.requireView().findViewById<Button>(R.id.btnSend).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Заявка не найдена", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        menu.onBackPressed()
        val rows = carRows(menu)
        waitUntil { page(menu, MapFragment::class.java).requireView().findViewById<MapView>(R.id.mapTask).overlays.isNotEmpty() }

        val sess = Prefs(app).getsess()!!
        Stub.call("POST", "/servlet/Controller/?action=LOGOUT&sess=$sess")
        rows[0].performClick()
        var next: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(AuthActivity::class.java.name, next!!.component!!.className)
        assertNull(Prefs(app).getsess())
        assertNull(Prefs(app).getOrgName())
    }

    private fun BadgeDrawerArrowDrawable.isEnabledBadge() =
        BadgeDrawerArrowDrawable::class.java.getDeclaredField("badgeEnabled").also { it.isAccessible = true }.get(this) as Boolean

    private fun BadgeDrawerArrowDrawable.badgeText() =
        BadgeDrawerArrowDrawable::class.java.getDeclaredField("badgeText").also { it.isAccessible = true }.get(this) as String

    /** Signs in the way a user does: launcher, splash, the TIS login form with login and password. */
    private fun signIn(): MenuActivity {
        launch()
        val auth = nextActivity() as AuthActivity
        waitUntil { auth.supportFragmentManager.fragments.any { it is PhoneEnterFragment && it.view != null } }
        val form = auth.supportFragmentManager.fragments.first { it is PhoneEnterFragment }.requireView()
        form.findViewById<EditText>(R.id.etPhone).setText("petrov")
        form.findViewById<EditText>(R.id.etPassword).setText("petrov123")
        form.findViewById<View>(R.id.done).performClick()
        var next: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        // As on a device, the sign-in activity pauses (and drops its navigator) before the menu starts.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(auth)
        val menu = start(next!!) as MenuActivity
        waitUntil { screen(menu) is MonitoringFragment }
        return menu
    }

    private fun router(): NavRouter = (app as KodeinAware).kodein.direct.instance()

    private fun <T : Fragment> page(menu: MenuActivity, type: Class<T>): T =
        type.cast((screen(menu) as MonitoringFragment).childFragmentManager.fragments.first { type.isInstance(it) })

    /** Waits until the monitoring screen's list tab shows the cars, and returns their rows. */
    private fun carRows(menu: MenuActivity): List<View> {
        var list: RecyclerView? = null
        waitUntil {
            list = (screen(menu) as? MonitoringFragment)?.childFragmentManager?.fragments
                ?.firstOrNull { it is CarsListFragment }?.view?.findViewById(R.id.recyclerView)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        return rows(list!!)
    }

    private fun rows(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).map {
        list.scrollToPosition(it)
        idle()
        list.findViewHolderForAdapterPosition(it)!!.itemView
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the window frame by frame, as the display does, so that drawer slides settle. */
    private fun frames(menu: MenuActivity) {
        val decor = menu.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            decor.draw(canvas)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun screen(menu: MenuActivity): Fragment? = menu.supportFragmentManager.findFragmentById(R.id.windowInsetsFrameLayout)

    private fun drawer(menu: MenuActivity) = menu.findViewById<DrawerLayout>(R.id.drawerLayout)

    private fun drawerRows(menu: MenuActivity): List<View> {
        val list = (menu.supportFragmentManager.findFragmentById(R.id.drawerFragment) as DrawerFragment)
            .requireView() as RecyclerView
        idle()
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }
}
