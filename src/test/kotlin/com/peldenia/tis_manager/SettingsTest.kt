/*
 * Robolectric tests of the settings screens at a fixed 360 by 760 dp size. Each test signs in,
 * opens a page through the menu and taps views. It checks Prefs, the Stub server state and which
 * activity starts next. Helpers find the TIS page, the drawer header, a stored session and the car
 * list, and exitTrapped keeps the app's exitProcess from ending the JVM. Several checks keep the
 * session id before logging out, because Prefs drops it while the stub still lists it.
 */
package com.peldenia.tis_manager

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.peldenia.tis_manager.presentation.service.UpdatesServiceImpl
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.common.CarsListAdapter
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.MonitoringFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.SettingFragment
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class SettingsTest {
    @Before
    fun setUp() {
        Stub.reset()
    }

    @Test
    fun settingsRowOpensTwoTabsOnTheTisPage() {
        val settings = open(signIn(), R.string.settings_toolbar, SettingFragment::class)
        val tabs = settings.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Tab order is app then server; index 1, the server tab, is the one selected.
        assertEquals(listOf("Приложение", "Сервер"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
        val pager = settings.requireView().findViewById<ViewPager>(R.id.MyViewPager)
        // The TIS fragment is expected inside the pager, not merely added to the manager.
        assertTrue(settings.childFragmentManager.fragments.any { it is SettingsTisFragment && it.view?.parent == pager })
    }

    @Test
    fun appSettingsShowOrgAndRoleStoreBoxCallServerAndLogOutOfTis() {
        val menu = signIn("sidorova", "sidorova123")
        val v = appPage(menu).requireView()
        // The header joins organization and role with a newline.
        assertEquals("Южный филиал\nРуководитель", v.findViewById<TextView>(R.id.tvName).text.toString())
        val prefs = Prefs(app)
        // The checkbox is stored as the string "true" or "false", so one click stores it and a
        // second click clears it.
        v.findViewById<View>(R.id.checkBoxSetting).performClick()
        assertEquals("true", prefs.getCheckBoxStatus())
        v.findViewById<View>(R.id.checkBoxSetting).performClick()
        assertEquals("false", prefs.getCheckBoxStatus())

        v.findViewById<View>(R.id.flChangeOwnerRoleContainer).performClick()
        // The stub is expected to hold this role number once the change request is done.
        waitUntil { Stub.account("sidorova")["role"].asInt == 6578 }
        // Kept because logout clears the session from Prefs while the stub still lists it.
        val sess = prefs.getsess()
        v.findViewById<View>(R.id.flDownloadOrgContainer).performClick()
        waitUntil { session(sess)["lastAction"].asString == "GET_ORG_TREE" }
        v.findViewById<View>(R.id.flChangeOwnerContainer).performClick()
        // The new org name is stored at once; the server change and the menu restart follow.
        assertEquals("Тестовая организация", prefs.getOrgName())
        waitUntil { Stub.account("sidorova")["org"].asInt == 1516149350 }
        // Changing the owner restarts MenuActivity, so the rest of the test works on the new one.
        val menu2 = nextActivity() as MenuActivity

        val v2 = appPage(menu2).requireView()
        assertEquals("Тестовая организация\nРуководитель", v2.findViewById<TextView>(R.id.tvName).text.toString())
        v2.findViewById<View>(R.id.flLogOutContainer).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(nextActivity() is AuthActivity)
        assertNull(prefs.getsess())
        assertEquals(false, session(sess)["alive"].asBoolean)
        val logout = Stub.state().getAsJsonArray("logouts").last().asJsonObject
        assertEquals(listOf("sidorova", "LOGOUT"), listOf(logout["login"].asString, logout["via"].asString))
    }

    @Test
    fun logoutWithBoxCheckedStopsUpdatesAndClosesTheApp() {
        val menu = signIn()
        val v = appPage(menu).requireView()
        // Checking the box makes logout close the app rather than end the server session.
        v.findViewById<View>(R.id.checkBoxSetting).performClick()
        v.findViewById<View>(R.id.flLogOutContainer).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The exit happens in a posted task, so idling the looper inside exitTrapped raises it as
        // a SecurityException.
        val exit = exitTrapped { assertThrows(SecurityException::class.java) { shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("exit 0", exit.message)
        // The update service is stopped before the process exits.
        assertEquals(UpdatesServiceImpl::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertTrue(menu.isFinishing)
        assertEquals("true", Prefs(app).getCheckBoxStatus())
        // In this path the session stays alive on the stub and the box stays checked.
        assertTrue(session(Prefs(app).getsess())["alive"].asBoolean)
    }

    @Test
    fun tisSettingsPickOrgFromTreeRestartsMenuWithItsCarsThenStatsAndLogOut() {
        val tis = tisPage(signIn())
        tis.requireView().findViewById<View>(R.id.flDownloadOrgContainer).performClick()
        val list = tis.requireView().findViewById<ListView>(R.id.listview)
        waitUntil { list.adapter != null }
        // The org tree is shown as one flat list in this order.
        assertEquals(listOf("ТрансЛогистик", "Северный филиал", "Автоколонна 1", "Южный филиал", "Тестовая организация"),
            (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        val search = tis.requireView().findViewById<SearchView>(R.id.searchView1)
        assertEquals(View.VISIBLE, search.visibility)
        search.setQuery("Автоколонна 1", false)
        // Waits until both the filtered adapter and the laid-out list show the single match before
        // clicking it.
        waitUntil { list.adapter.count == 1 && list.childCount == 1 }
        list.performItemClick(list.getChildAt(0), 0, 0)
        // Choosing an org updates the stub account, then the name in Prefs, then restarts the
        // menu.
        waitUntil { Stub.account("petrov")["org"].asInt == 1011 }
        assertEquals("Автоколонна 1", Prefs(app).getOrgName())

        val menu2 = nextActivity() as MenuActivity
        waitUntil { headerOrg(menu2) == "Автоколонна 1" }
        // After the restart the car list shows only the cars of the chosen org.
        waitUntil { cars(menu2) == listOf("М654ТУ77") }

        val tis2 = tisPage(menu2)
        tis2.requireView().findViewById<View>(R.id.monStats).performClick()
        val sess = Prefs(app).getsess()
        waitUntil { session(sess)["lastAction"].asString == "MON_STATS" }
        // On the TIS page no confirmation dialog is clicked before the sign-in screen opens.
        tis2.requireView().findViewById<View>(R.id.flLogOutContainer).performClick()
        assertTrue(nextActivity() is AuthActivity)
        assertEquals(false, session(sess)["alive"].asBoolean)
    }

    @Test
    fun changePinChecksCurrentPinThenTakesTheNewOneTwice() {
        val menu = signIn("79161234567", "12345678", byPin = true)
        appPage(menu).requireView().findViewById<View>(R.id.flChangePinContainer).performClick()
        val first = screen(menu, ChangePinFirstStepFragment::class)
        val pin = first.requireView().findViewById<EditText>(R.id.etPin)
        // A wrong current PIN shows a toast and clears the field.
        press(first, "99999999")
        first.requireView().findViewById<View>(R.id.buttonNext).performClick()
        assertEquals(app.getString(R.string.pin_enter_incorrect_pin), ShadowToast.getTextOfLatestToast())
        assertEquals("", pin.text.toString())
        press(first, "12345677")
        // The remove button deletes only the last digit: 12345677 becomes 1234567, then 8
        // completes the right PIN.
        first.requireView().findViewById<View>(R.id.buttonRemove).performClick()
        assertEquals("1234567", pin.text.toString())
        press(first, "8")
        // The IME done action moves on like the next button.
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE)

        val second = screen(menu, ChangePinSecondStepFragment::class)
        val v = second.requireView()
        // Sixteen digits fill the old and new fields with different halves, so an error shows and
        // both clear.
        press(second, "2468246813571357")
        v.findViewById<View>(R.id.buttonNext).performClick()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.tvErrorMessage).visibility)
        assertEquals("", v.findViewById<EditText>(R.id.etPinOld).text.toString() + v.findViewById<EditText>(R.id.etPinNew).text)
        press(second, "2468246824682468")
        v.findViewById<View>(R.id.buttonNext).performClick()
        // Matching halves change the PIN on the stub, then in Prefs, and return to settings.
        waitUntil { Stub.account("petrov")["pin"].asString == "24682468" }
        screen(menu, SettingFragment::class)
        assertEquals("24682468", Prefs(app).getCurrentPassword())
    }

    /** Opens the settings row, whose TIS tab shows first. */
    private fun tisPage(menu: MenuActivity): SettingsTisFragment {
        val s = open(menu, R.string.settings_toolbar, SettingFragment::class)
        // Waits for the resumed TIS child, since the pager adds it after the settings fragment
        // opens.
        waitUntil { s.childFragmentManager.fragments.any { it is SettingsTisFragment && it.isResumed } }
        return s.childFragmentManager.fragments.first { it is SettingsTisFragment } as SettingsTisFragment
    }

    private fun headerOrg(menu: MenuActivity): String? =
        menu.supportFragmentManager.findFragmentById(R.id.drawerFragment)!!.requireView().findViewById<TextView>(R.id.tvJob)?.text?.toString()

    /**
     * Throws NoSuchElementException when no stub session has that id.
     */
    private fun session(id: String?) = Stub.state().getAsJsonArray("sessions").map { it.asJsonObject }.first { it["id"].asString == id }

    private fun cars(menu: MenuActivity): List<String>? {
        val page = screen(menu, MonitoringFragment::class).childFragmentManager.fragments.firstOrNull { it is CarsListFragment }
        // Null until the cars page, its list and its adapter exist; otherwise the moUid of each
        // listed car.
        return (page?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? CarsListAdapter)?.currentList?.map { it.moUid }
    }

    /** Lets the app's exitProcess throw instead of ending the test JVM. */
    private fun <T> exitTrapped(block: () -> T): T {
        System.setSecurityManager(object : SecurityManager() {
            // All other permission checks pass, so the test runs as before apart from exit.
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            return block()
        } finally {
            // Cleared in finally so later tests never keep the trapping manager.
            System.setSecurityManager(null)
        }
    }
}
