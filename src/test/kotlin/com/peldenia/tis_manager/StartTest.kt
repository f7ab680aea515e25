package com.peldenia.tis_manager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.splash.SplashActivity
import com.peldenia.tis_manager.presentation.util.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        assertTrue(nextActivity() is AuthActivity)
        val prefs = Prefs(app)
        assertEquals("+7 800 555-01-23", prefs.getSupportPhone())
        assertEquals("true", prefs.getCoordinate())
    }
}
