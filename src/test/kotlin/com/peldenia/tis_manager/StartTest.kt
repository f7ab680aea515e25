/*
 * Launches the app from its launcher intent, saves the first screen and checks that the splash
 * goes on to sign-in. The first test prints the texts of the splash view and draws its window into
 * target/first-screen.png, relative to the working directory. It also checks the values the app
 * writes to Prefs on start. The second test denies the storage request and checks that the splash
 * closes without opening another screen.
 */
package com.peldenia.tis_manager

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.splash.SplashActivity
import com.peldenia.tis_manager.presentation.util.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Also the README's start command: it prints what the first screen shows and saves it as target/first-screen.png. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() {
        Stub.reset()
    }

    @Test
    fun launcherShowsSplashThenRunsAppInitAndOpensSignIn() {
        val splash = launch()
        assertTrue(splash is SplashActivity)
        val content = splash.findViewById<ViewGroup>(android.R.id.content)
        assertTrue(content.childCount > 0)
        println("First screen (${splash.javaClass.simpleName}): " + texts(content).joinToString(" | "))
        val root = splash.window.decorView
        // The bitmap takes the decor view's laid-out size, so the view must already be measured.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        assertTrue(nextActivity() is AuthActivity)
        val prefs = Prefs(app)
        assertEquals("+7 800 555-01-23", prefs.getSupportPhone())
        // After the splash, sign-in opens and Prefs already holds the support phone and the
        // coordinate flag "true".
        assertEquals("true", prefs.getCoordinate())
    }

    @Test
    fun storageDeniedForGoodClosesTheSplash() {
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val asked = shadowOf(splash).lastRequestedPermission
        // Clearing first makes the null check at the end mean that nothing started after the
        // denial.
        shadowOf(app).clearNextStartedActivities()
        // No rationale is due: the user chose not to be asked again.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue(splash.isFinishing)
        settle()
        // Settling runs pending work, so a late start of sign-in would still show up here.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
