package com.peldenia.tis_manager

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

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

/** Runs the main looper until [condition] holds, while the app's io threads talk to the server. */
fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** Starts the launcher activity from the manifest, as the device does, with the storage permissions granted. */
fun launch(): Activity {
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return start(intent)
}

/** Starts the activity that an Intent names, as the system would after startActivity. */
@Suppress("UNCHECKED_CAST")
fun start(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

/** Waits for the next activity that the app starts and starts it. */
fun nextActivity(): Activity {
    var next: Intent? = null
    waitUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
    return start(next!!)
}
