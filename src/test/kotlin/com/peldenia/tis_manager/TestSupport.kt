package com.peldenia.tis_manager

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.auth.phone_enter.PhoneEnterFragment
import com.peldenia.tis_manager.presentation.ui.auth.pin_enter.PinEnterFragment
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.MonitoringFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.SettingFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.SettingsFragment
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import okhttp3.OkHttpClient
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/** The replacement server in stubs/server, which build/test.sh starts; BuildConfig.SERVER_URL points the app at it. */
object Stub {
    private val root = BuildConfig.SERVER_URL.substringBefore("/servlet/")

    fun call(method: String, path: String, body: String? = null): String {
        val c = URL(root + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    fun reset() = call("POST", "/admin/reset")

    fun state(): JsonObject = JsonParser.parseString(call("GET", "/admin/state")).asJsonObject

    fun account(login: String): JsonObject =
        state().getAsJsonArray("accounts").map { it.asJsonObject }.first { it["login"].asString == login }
}

val app: Application get() = RuntimeEnvironment.getApplication()

/** The app's own Kodein, for the instances that its classes share. */
val di get() = (app as KodeinAware).kodein.direct

/**
 * Runs the main looper until [condition] holds, while the app's io threads talk to the server: its clock moves
 * 20 ms a round, so layout passes and posted frames happen, and a test computation scheduler runs what is due.
 */
fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        (Schedulers.computation() as? TestScheduler)?.triggerActions()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/**
 * Lets the app's running requests end, then runs the main looper's clock on for 800 ms; with [drawn] it draws that
 * activity's window each 20 ms frame, as a display does, so that drawer slides settle.
 */
fun settle(drawn: Activity? = null) {
    val http = di.instance<OkHttpClient>().dispatcher()
    repeat(2) {
        waitUntil { http.runningCallsCount() == 0 }
        Thread.sleep(100)
    }
    val decor = drawn?.window?.decorView
    val canvas = decor?.let { Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)) }
    repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        canvas?.let { decor.draw(it) }
    }
}

/** Starts the launcher activity from the manifest, as the device does, with the storage and location permissions granted. */
fun launch(): Activity {
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
}

private val running = mutableListOf<ActivityController<out Activity>>()
private var process: Application? = null

/**
 * A device starts each process with the manifest's providers and fresh library singletons; Robolectric makes a new
 * Application for each test but keeps the process lifecycle's counts of the test before and runs no provider.
 */
private fun startProcess() {
    val owner = ProcessLifecycleOwner.get()
    for ((field, value) in listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true))
        ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
    (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
    process = app
}

/** Starts the activity that an Intent names, as the system would after startActivity. */
@Suppress("UNCHECKED_CAST")
fun start(intent: Intent): Activity {
    if (process !== app) startProcess()
    running.removeAll { it.get().application !== app }
    val c = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    running += c
    return c.get()
}

/**
 * Waits for the next activity that the app starts and starts it; the running ones pause, stop and end first, as
 * NEW_TASK|CLEAR_TASK (on all the app's own starts) makes them, so the one before drops its navigator in time.
 */
fun nextActivity(): Activity {
    var next: Intent? = null
    waitUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
    running.onEach { it.pause().stop().destroy() }.clear()
    return start(next!!)
}

/** The user goes to the home screen: the app's activities pause and stop, and the process lifecycle says so after its delay. */
fun home() {
    running.forEach { it.pause().stop() }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** The user comes back to the app after [home]: its activities start and resume again. */
fun comeBack() {
    running.forEach { it.restart().resume() }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The device turns: [activity] is made anew from its saved state, as a configuration change does, and returned. */
fun rotate(activity: Activity): Activity = running.first { it.get() === activity }.recreate().get()

/** Waits until [activity] shows a resumed screen of [type] (the menu's content or the sign-in container) and returns it. */
fun <T : Fragment> screen(activity: FragmentActivity, type: KClass<T>): T {
    val id = if (activity is MenuActivity) R.id.windowInsetsFrameLayout else R.id.container
    var shown: Fragment? = null
    waitUntil { activity.supportFragmentManager.findFragmentById(id).also { shown = it }.let { type.isInstance(it) && it!!.isResumed } }
    return type.java.cast(shown)
}

/** Launches the app and returns the sign-in screen that it opens. */
fun authScreen(): AuthActivity {
    launch()
    return nextActivity() as AuthActivity
}

/**
 * Signs in from the launcher as a user does: the TIS form with [login] and password, or with [byPin] the phone form
 * and the PIN screen; returns the menu once it shows monitoring.
 */
fun signIn(login: String = "petrov", password: String = "petrov123", byPin: Boolean = false): MenuActivity {
    val auth = authScreen()
    if (byPin) {
        val pin = pinScreen(auth, login).requireView().findViewById<EditText>(R.id.etPin)
        pin.setText(password)
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE)
    } else {
        val form = screen(auth, PhoneEnterFragment::class).requireView()
        form.findViewById<EditText>(R.id.etPhone).setText(login)
        form.findViewById<EditText>(R.id.etPassword).setText(password)
        form.findViewById<View>(R.id.done).performClick()
    }
    val menu = nextActivity() as MenuActivity
    screen(menu, MonitoringFragment::class)
    return menu
}

/** Enters [phone] on the sign-in form and returns the PIN screen that it opens. */
fun pinScreen(auth: AuthActivity, phone: String): PinEnterFragment {
    val form = screen(auth, PhoneEnterFragment::class).requireView()
    form.findViewById<EditText>(R.id.etPhone).setText(phone)
    form.findViewById<View>(R.id.buttonNext).performClick()
    return screen(auth, PinEnterFragment::class)
}

/** The menu's drawer row titled [title], once the drawer shows it. */
fun drawerRow(menu: MenuActivity, title: Int): View {
    val list = menu.supportFragmentManager.findFragmentById(R.id.drawerFragment)!!.requireView() as RecyclerView
    var row: View? = null
    waitUntil {
        row = (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tvTitleList)?.text == app.getString(title) }
        row != null
    }
    return row!!
}

/** Taps the drawer row titled [title] and returns the screen of [type] that it opens after the drawer's close delay. */
fun <T : Fragment> open(menu: MenuActivity, title: Int, type: KClass<T>): T {
    drawerRow(menu, title).performClick()
    (Schedulers.computation() as? TestScheduler)?.advanceTimeBy(300, TimeUnit.MILLISECONDS)
    return screen(menu, type)
}

/** Opens the settings row and its app tab. */
fun appPage(menu: MenuActivity): SettingsFragment {
    val s = open(menu, R.string.settings_toolbar, SettingFragment::class)
    s.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
    waitUntil { s.childFragmentManager.fragments.any { it is SettingsFragment && it.isResumed } }
    return s.childFragmentManager.fragments.first { it is SettingsFragment } as SettingsFragment
}

/** Presses the keypad's digit buttons on [screen]. */
fun press(screen: Fragment, digits: String) = digits.forEach {
    screen.requireView().findViewById<View>(app.resources.getIdentifier("button$it", "id", app.packageName)).performClick()
}

/** The texts that [view] and the views in it show. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
