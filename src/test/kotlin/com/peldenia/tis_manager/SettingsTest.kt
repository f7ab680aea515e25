package com.peldenia.tis_manager

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.peldenia.tis_manager.presentation.service.UpdatesServiceImpl
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.auth.phone_enter.PhoneEnterFragment
import com.peldenia.tis_manager.presentation.ui.auth.pin_enter.PinEnterFragment
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.common.CarsListAdapter
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.SettingFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.SettingsFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step.ChangePinFirstStepFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step.ChangePinSecondStepFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis.SettingsTisFragment
import com.peldenia.tis_manager.presentation.util.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class SettingsTest {
    @Before
    fun setUp() {
        Stub.reset()
    }

    @Test
    fun settingsRowOpensTwoTabsOnTisAndHighlightsSettings() {
        val menu = signIn("petrov", "petrov123")
        val settings = openRow(menu, R.string.settings_toolbar) as SettingFragment
        val tabs = settings.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Приложение", "Сервер"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
        val pager = settings.requireView().findViewById<ViewPager>(R.id.MyViewPager)
        assertTrue(settings.childFragmentManager.fragments.any { it is SettingsTisFragment && it.view?.parent == pager })
        waitFor { row(menu, R.string.settings_toolbar)?.background != null }
        assertNull(row(menu, R.string.monitoring_toolbar)!!.background)
        assertTrue(session(Prefs(app).getsess())["alive"].asBoolean)
    }

    @Test
    fun appSettingsShowOrgAndRoleStoreBoxCallServerAndLogOutOfTis() {
        val menu = signIn("sidorova", "sidorova123")
        val v = appPage(openRow(menu, R.string.settings_toolbar) as SettingFragment).requireView()
        assertEquals("Южный филиал\nРуководитель", v.findViewById<TextView>(R.id.tvName).text.toString())
        val prefs = Prefs(app)
        v.findViewById<View>(R.id.checkBoxSetting).performClick()
        assertEquals("true", prefs.getCheckBoxStatus())
        v.findViewById<View>(R.id.checkBoxSetting).performClick()
        assertEquals("false", prefs.getCheckBoxStatus())

        v.findViewById<View>(R.id.flChangeOwnerRoleContainer).performClick()
        waitFor { Stub.account("sidorova")["role"].asInt == 6578 }
        val sess = prefs.getsess()
        v.findViewById<View>(R.id.flDownloadOrgContainer).performClick()
        waitFor { session(sess)["lastAction"].asString == "GET_ORG_TREE" }
        v.findViewById<View>(R.id.flChangeOwnerContainer).performClick()
        assertEquals("Тестовая организация", prefs.getOrgName())
        val menu2 = next(menu) as MenuActivity
        waitFor { Stub.account("sidorova")["org"].asInt == 1516149350 }

        val v2 = appPage(openRow(menu2, R.string.settings_toolbar) as SettingFragment).requireView()
        assertEquals("Тестовая организация\nРуководитель", v2.findViewById<TextView>(R.id.tvName).text.toString())
        v2.findViewById<View>(R.id.flLogOutContainer).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(next(menu2) is AuthActivity)
        assertNull(prefs.getsess())
        assertEquals(false, session(sess)["alive"].asBoolean)
        val logout = Stub.state().getAsJsonArray("logouts").last().asJsonObject
        assertEquals(listOf("sidorova", "LOGOUT"), listOf(logout["login"].asString, logout["via"].asString))
    }

    @Test
    fun logoutWithBoxCheckedStopsUpdatesAndClosesTheApp() {
        val menu = signIn("petrov", "petrov123")
        val v = appPage(openRow(menu, R.string.settings_toolbar) as SettingFragment).requireView()
        v.findViewById<View>(R.id.checkBoxSetting).performClick()
        v.findViewById<View>(R.id.flLogOutContainer).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val exit = exitTrapped { assertThrows(SecurityException::class.java) { shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("exit 0", exit.message)
        assertEquals(UpdatesServiceImpl::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertTrue(menu.isFinishing)
        assertEquals("true", Prefs(app).getCheckBoxStatus())
        assertTrue(session(Prefs(app).getsess())["alive"].asBoolean)
    }

    @Test
    fun tisSettingsPickOrgFromTreeRestartsMenuWithItsCarsThenStatsAndLogOut() {
        val menu = signIn("petrov", "petrov123")
        val tis = tisPage(openRow(menu, R.string.settings_toolbar) as SettingFragment)
        tis.requireView().findViewById<View>(R.id.flDownloadOrgContainer).performClick()
        val list = tis.requireView().findViewById<ListView>(R.id.listview)
        waitFor { list.adapter != null }
        assertEquals(listOf("ТрансЛогистик", "Северный филиал", "Автоколонна 1", "Южный филиал", "Тестовая организация"),
            (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        val search = tis.requireView().findViewById<SearchView>(R.id.searchView1)
        assertEquals(View.VISIBLE, search.visibility)
        search.setQuery("Автоколонна 1", false)
        waitFor { list.adapter.count == 1 && list.childCount == 1 }
        list.performItemClick(list.getChildAt(0), 0, 0)
        waitFor { Stub.account("petrov")["org"].asInt == 1011 }
        assertEquals("Автоколонна 1", Prefs(app).getOrgName())

        val menu2 = next(menu) as MenuActivity
        waitFor { headerOrg(menu2) == "Автоколонна 1" }
        waitFor { cars(menu2) == listOf("М654ТУ77") }

        val tis2 = tisPage(openRow(menu2, R.string.settings_toolbar) as SettingFragment)
        tis2.requireView().findViewById<View>(R.id.monStats).performClick()
        val sess = Prefs(app).getsess()
        waitFor { session(sess)["lastAction"].asString == "MON_STATS" }
        tis2.requireView().findViewById<View>(R.id.flLogOutContainer).performClick()
        assertTrue(next(menu2) is AuthActivity)
        assertEquals(false, session(sess)["alive"].asBoolean)
    }

    @Test
    fun changePinChecksCurrentPinThenTakesTheNewOneTwice() {
        val menu = signInByPin("79161234567", "12345678")
        val page = appPage(openRow(menu, R.string.settings_toolbar) as SettingFragment)
        page.requireView().findViewById<View>(R.id.flChangePinContainer).performClick()
        val first = waitForScreen(menu) { it is ChangePinFirstStepFragment }
        val pin = first.requireView().findViewById<EditText>(R.id.etPin)
        press(first, "99999999")
        first.requireView().findViewById<View>(R.id.buttonNext).performClick()
        assertEquals(app.getString(R.string.pin_enter_incorrect_pin), ShadowToast.getTextOfLatestToast())
        assertEquals("", pin.text.toString())
        press(first, "12345677")
        first.requireView().findViewById<View>(R.id.buttonRemove).performClick()
        assertEquals("1234567", pin.text.toString())
        press(first, "8")
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE)

        val v = waitForScreen(menu) { it is ChangePinSecondStepFragment }.requireView()
        press(v, "2468246813571357")
        v.findViewById<View>(R.id.buttonNext).performClick()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.tvErrorMessage).visibility)
        assertEquals("", v.findViewById<EditText>(R.id.etPinOld).text.toString() + v.findViewById<EditText>(R.id.etPinNew).text)
        press(v, "2468246824682468")
        v.findViewById<View>(R.id.buttonNext).performClick()
        waitFor { Stub.account("petrov")["pin"].asString == "24682468" }
        waitForScreen(menu) { it is SettingFragment }
        assertEquals("24682468", Prefs(app).getCurrentPassword())
    }

    private fun appPage(s: SettingFragment): SettingsFragment {
        s.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        waitFor { s.childFragmentManager.fragments.any { it is SettingsFragment && it.isResumed } }
        return s.childFragmentManager.fragments.first { it is SettingsFragment } as SettingsFragment
    }

    private fun tisPage(s: SettingFragment): SettingsTisFragment {
        waitFor { s.childFragmentManager.fragments.any { it is SettingsTisFragment && it.isResumed } }
        return s.childFragmentManager.fragments.first { it is SettingsTisFragment } as SettingsTisFragment
    }

    private fun headerOrg(menu: MenuActivity): String? = drawer(menu).findViewById<TextView>(R.id.tvJob)?.text?.toString()

    private fun cars(menu: MenuActivity): List<String>? {
        val page = menu.supportFragmentManager.findFragmentById(R.id.windowInsetsFrameLayout)?.childFragmentManager?.fragments?.firstOrNull { it is CarsListFragment }
        return (page?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? CarsListAdapter)?.currentList?.map { it.moUid }
    }

    /** Lets the app's exitProcess throw instead of ending the test JVM. */
    private fun <T> exitTrapped(block: () -> T): T {
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            return block()
        } finally {
            System.setSecurityManager(null)
        }
    }
}

// Helpers shared with StatsSosTest: a user's way from the launcher to the menu and its drawer rows.

internal fun signIn(login: String, password: String): MenuActivity {
    val phone = authScreen()
    phone.requireView().findViewById<EditText>(R.id.etPhone).setText(login)
    phone.requireView().findViewById<EditText>(R.id.etPassword).setText(password)
    phone.requireView().findViewById<View>(R.id.done).performClick()
    return menuReady(next(phone.requireActivity()) as MenuActivity)
}

internal fun signInByPin(phoneNumber: String, pin: String): MenuActivity {
    val phone = authScreen()
    phone.requireView().findViewById<EditText>(R.id.etPhone).setText(phoneNumber)
    phone.requireView().findViewById<View>(R.id.buttonNext).performClick()
    val auth = phone.requireActivity()
    waitFor { auth.supportFragmentManager.findFragmentById(R.id.container) is PinEnterFragment }
    val pinScreen = auth.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
    press(pinScreen, pin)
    pinScreen.findViewById<EditText>(R.id.etPin).onEditorAction(EditorInfo.IME_ACTION_DONE)
    return menuReady(next(auth) as MenuActivity)
}

private fun authScreen(): PhoneEnterFragment {
    launch()
    val auth = nextActivity() as AuthActivity
    waitFor { auth.supportFragmentManager.findFragmentById(R.id.container) is PhoneEnterFragment }
    return auth.supportFragmentManager.findFragmentById(R.id.container) as PhoneEnterFragment
}

private fun menuReady(menu: MenuActivity): MenuActivity {
    waitFor { row(menu, R.string.monitoring_toolbar) != null }
    return menu
}

/** Presses the keypad's digit buttons. */
internal fun press(screen: View, digits: String) = digits.forEach {
    screen.findViewById<View>(app.resources.getIdentifier("button$it", "id", app.packageName)).performClick()
}

internal fun press(screen: Fragment, digits: String) = press(screen.requireView(), digits)

internal fun openRow(menu: MenuActivity, title: Int): Fragment {
    menu.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
    waitFor { row(menu, title) != null }
    row(menu, title)!!.performClick()
    return waitForScreen(menu) { it.javaClass.simpleName != "MonitoringFragment" }
}

internal fun waitForScreen(menu: MenuActivity, which: (Fragment) -> Boolean): Fragment {
    waitFor { menu.supportFragmentManager.findFragmentById(R.id.windowInsetsFrameLayout).let { it != null && it.isResumed && which(it) } }
    return menu.supportFragmentManager.findFragmentById(R.id.windowInsetsFrameLayout)!!
}

internal fun drawer(menu: MenuActivity): RecyclerView =
    menu.supportFragmentManager.findFragmentById(R.id.drawerFragment)!!.requireView() as RecyclerView

internal fun row(menu: MenuActivity, title: Int): View? {
    val rv = drawer(menu)
    return (0 until rv.childCount).map { rv.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.tvTitleList)?.text == menu.getString(title) }
        ?.findViewById(R.id.rlListContainer)
}

internal fun session(id: String?) =
    Stub.state().getAsJsonArray("sessions").map { it.asJsonObject }.first { it["id"].asString == id }

/** The shown activity pauses before the one it starts comes up, as on a device. */
internal fun next(shown: Activity): Activity {
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(shown)
    return nextActivity()
}

/** waitUntil that also lets the main looper's clock run, so layout passes and posted frames happen. */
internal fun waitFor(condition: () -> Boolean) = waitUntil {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    condition()
}
