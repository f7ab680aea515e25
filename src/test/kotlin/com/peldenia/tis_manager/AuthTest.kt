/*
 * Robolectric tests that drive the sign-in screens through their views. Each test checks the
 * outcome against the stub's recorded state, the saved Prefs and the next started activity. Every
 * test starts from Stub.reset(), so accounts, sessions and init answers begin the same. A test
 * that needs a different server answer sets it with Stub.call before it opens a screen. A wait
 * follows each action whose result comes back asynchronously, and assertNull on
 * nextStartedActivity checks that a screen stayed put.
 */
package com.peldenia.tis_manager

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.auth.phone_enter.PhoneEnterFragment
import com.peldenia.tis_manager.presentation.ui.auth.sms.SmsFragment
import com.peldenia.tis_manager.presentation.ui.help.HelpFragment
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step.ChangePinFirstStepFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step.ChangePinSecondStepFragment
import com.peldenia.tis_manager.presentation.util.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    @Before
    fun setUp() {
        // Resetting before each test keeps accounts, sessions and init answers from carrying over
        // between tests.
        Stub.reset()
    }

    /**
     * Casts to EditText, so callers use it only for ids whose views are EditTexts.
     */
    private fun Fragment.text(id: Int) = requireView().findViewById<EditText>(id)

    /**
     * Null until some toast has been shown in the test.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Reads the standard message view of the latest dialog; with no dialog shown this throws a
     * NullPointerException, so callers wait for a dialog first.
     */
    private fun dialogText(): String = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun startWithNewerAppVersionShowsNeedUpdateAndStays() {
        // With latest set to 2, launching ends in the need_update_app dialog and starts no other
        // activity.
        Stub.call("POST", "/admin/init", """{"latest": 2}""")
        launch()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals(app.getString(R.string.need_update_app), dialogText())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun tisLoginWithRememberBoxOpensMenuAndNextStartSignsInByItself() {
        screen(authScreen(), PhoneEnterFragment::class).run {
            text(R.id.etPhone).setText("petrov")
            text(R.id.etPassword).setText("petrov123")
            // The box is ticked so that the second launch below signs in without any input.
            requireView().findViewById<CheckBox>(R.id.checkBox).isChecked = true
            requireView().findViewById<View>(R.id.done).performClick()
        }
        assertTrue(nextActivity() is MenuActivity)
        val prefs = Prefs(app)
        // Read after the first sign-in, so its last id is the session that Prefs must hold.
        val sessions = Stub.state().getAsJsonArray("sessions")
        // Org and role names reach Prefs after the menu opens, so the test waits for them.
        waitUntil { prefs.getOrgName() == "Северный филиал" }
        assertEquals(sessions.last().asJsonObject["id"].asString, prefs.getsess())
        assertEquals("Диспетчер", prefs.getRoleName())

        authScreen()
        assertTrue(nextActivity() is MenuActivity)
        val state = Stub.state()
        // Starting again with remembered credentials records two more sessions than before, and
        // Prefs then moves to the newest id.
        assertEquals(sessions.size() + 2, state.getAsJsonArray("sessions").size())
        assertEquals("petrov", state["lastLogin"].asString)
        waitUntil { prefs.getsess() == state.getAsJsonArray("sessions").last().asJsonObject["id"].asString }
    }

    @Test
    fun knownPhoneOpensPinEntryAndKeypadPinOpensMenu() {
        val petrov = Stub.account("petrov")
        val pinEnter = pinScreen(authScreen(), petrov["phone"].asString)
        val pin = petrov["pin"].asString
        // The whole PIN is pressed on the keypad, and the field must echo it exactly.
        press(pinEnter, pin)
        val etPin = pinEnter.text(R.id.etPin)
        assertEquals(pin, etPin.text.toString())
        // The string is built char by char because the masking sequence overrides get but not
        // toString; all 8 PIN characters must show as '*'.
        val shown = etPin.transformationMethod.getTransformation(etPin.text, etPin)
        assertEquals("*".repeat(8), String(CharArray(shown.length) { shown[it] }))
        val ok = pinEnter.requireView().findViewById<TextView>(R.id.buttonNext)
        assertTrue(ok.isEnabled)
        // An enabled Next button is drawn in keyboard_tab_text_color.
        assertEquals(app.getColor(R.color.keyboard_tab_text_color), ok.currentTextColor)
        ok.performClick()
        assertTrue(nextActivity() is MenuActivity)
        assertEquals("petrov", Stub.state()["lastLogin"].asString)
        assertEquals(petrov["phone"].asString, Prefs(app).getCurrentPhone())
    }

    @Test
    fun pinRecoveryBySmsCodeOpensMenuWhereTheCodeChangesToANewPin() {
        val phone = Stub.account("sidorova")["phone"].asString
        val auth = authScreen()
        // btnGetNewPin leads from the PIN screen to the SMS code screen.
        pinScreen(auth, phone).requireView().findViewById<View>(R.id.btnGetNewPin).performClick()
        val sms = screen(auth, SmsFragment::class)
        val code = Stub.account("sidorova")["smsCode"].asString
        press(sms, code)
        val ok = sms.requireView().findViewById<View>(R.id.buttonNext)
        assertTrue(ok.isEnabled)
        ok.performClick()
        val menu = nextActivity() as MenuActivity
        val state = Stub.state()
        assertEquals("sidorova", state["lastLogin"].asString)
        // Signing in with the code removes smsCode from the account in the stub.
        assertFalse(Stub.account("sidorova").has("smsCode"))
        assertEquals(Stub.account("sidorova")["name"].asString, Prefs(app).getCurrentUserName())

        // The SMS code is then typed as the current PIN in the first step of the PIN change.
        appPage(menu).requireView().findViewById<View>(R.id.flChangePinContainer).performClick()
        val first = screen(menu, ChangePinFirstStepFragment::class)
        press(first, code)
        first.requireView().findViewById<View>(R.id.buttonNext).performClick()
        val second = screen(menu, ChangePinSecondStepFragment::class)
        // Sixteen digits are pressed, and the stored PIN ends up as the first eight, 13571357.
        press(second, "1357135713571357")
        second.requireView().findViewById<View>(R.id.buttonNext).performClick()
        waitUntil { Stub.account("sidorova")["pin"].asString == "13571357" }
    }

    @Test
    fun helpDialsTheDispatchersNumberOrSaysNoneIsSet() {
        // A dialer activity that accepts ACTION_DIAL with a tel: scheme is registered so that a
        // dial intent can resolve.
        val dialer = ComponentName("dialer", "Dialer")
        shadowOf(app.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(app.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("tel")
        })
        // A null dispatcher in the init answer makes the call button show
        // dispatcher_number_not_set instead of dialing.
        Stub.call("POST", "/admin/init", """{"dispatcher": null}""")
        val auth = authScreen()
        screen(auth, PhoneEnterFragment::class)
        auth.findViewById<View>(R.id.help).performClick()
        screen(auth, HelpFragment::class).requireView().findViewById<View>(R.id.btn_call).performClick()
        // While the help screen is shown, the help button is gone.
        assertEquals(View.GONE, auth.findViewById<View>(R.id.help).visibility)
        assertEquals(app.getString(R.string.dispatcher_number_not_set), dialogText())

        // After the reset the init answer has a dispatcher number again, so the same taps now
        // start a dial intent.
        Stub.reset()
        val again = authScreen()
        screen(again, PhoneEnterFragment::class)
        again.findViewById<View>(R.id.help).performClick()
        screen(again, HelpFragment::class).requireView().findViewById<View>(R.id.btn_call).performClick()
        // nextStartedActivity removes the intent it returns, so the later assertNull sees only
        // what the rotation starts.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.fromParts("tel", "+7 495 555-01-00", null), dial.data)
        // Turned, the help screen does not dial again.
        screen(rotate(again) as AuthActivity, HelpFragment::class)
        settle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun rememberedCredentialsThatFailAreTriedOnceThenTheFormWaits() {
        // Remembered credentials with a wrong password make the auth screen try them on its own at
        // launch.
        Prefs(app).run {
            putCheckBoxStatus("true")
            putCurrentUser("petrov")
            putCurrentPass("wrong")
        }
        val auth = authScreen()
        waitUntil { toast() == app.getString(R.string.user_not_found) }
        settle()
        val form = screen(auth, PhoneEnterFragment::class)
        // Letting queued work run again and getting the same form instance shows that the failed
        // attempt is not repeated.
        settle()
        assertTrue(form === screen(auth, PhoneEnterFragment::class))
        // The failure also unticks the remember box.
        assertFalse(form.requireView().findViewById<CheckBox>(R.id.checkBox).isChecked)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun wrongInputOnEachSignInScreenShowsItsErrorAndStays() {
        val auth = authScreen()
        val userNotFound = app.getString(R.string.user_not_found)
        val phoneEnter = screen(auth, PhoneEnterFragment::class)
        phoneEnter.text(R.id.etPhone).setText("79990000000")
        // An unknown phone number gives user_not_found and keeps the phone screen.
        phoneEnter.requireView().findViewById<View>(R.id.buttonNext).performClick()
        waitUntil { toast() == userNotFound }
        screen(auth, PhoneEnterFragment::class)

        val pinEnter = pinScreen(auth, Stub.account("petrov")["phone"].asString)
        pinEnter.text(R.id.etPin).setText("00000000")
        // The IME done action on etPin submits just as the Next button does, and a wrong PIN
        // empties the field.
        pinEnter.text(R.id.etPin).onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { toast() == "Неверный логин или пароль" }
        assertEquals("", pinEnter.text(R.id.etPin).text.toString())

        pinEnter.requireView().findViewById<View>(R.id.btnGetNewPin).performClick()
        val sms = screen(auth, SmsFragment::class)
        press(sms, "00000000")
        sms.requireView().findViewById<View>(R.id.buttonNext).performClick()
        waitUntil { toast() == app.getString(R.string.pin_enter_incorrect_pin) }
        assertEquals("", sms.text(R.id.etPin).text.toString())
        // A wrong SMS code leaves smsCode on the account, so the code stays usable.
        assertTrue(Stub.account("petrov").has("smsCode"))

        // A fresh auth screen is used for the login and password form; a wrong password saves no
        // session and opens nothing.
        screen(authScreen(), PhoneEnterFragment::class).run {
            text(R.id.etPhone).setText("petrov")
            text(R.id.etPassword).setText("wrong")
            requireView().findViewById<View>(R.id.done).performClick()
        }
        waitUntil { toast() == userNotFound }
        assertNull(Prefs(app).getsess())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
