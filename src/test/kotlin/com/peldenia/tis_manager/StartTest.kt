package com.peldenia.tis_manager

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
        assertTrue(splash.findViewById<ViewGroup>(android.R.id.content).childCount > 0)
        assertTrue(nextActivity() is AuthActivity)
        val prefs = Prefs(app)
        assertEquals("+7 800 555-01-23", prefs.getSupportPhone())
        assertEquals("true", prefs.getCoordinate())
    }
}
