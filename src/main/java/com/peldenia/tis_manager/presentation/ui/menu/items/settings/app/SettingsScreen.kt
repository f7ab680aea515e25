/*
 * Describes the settings screen to the Cicerone router: the fragment comes from
 * SettingsFragment.getInstance, and the screen key is that fragment's class name.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SettingsScreen: SupportAppScreen() {

    override fun getFragment(): Fragment {
        return SettingsFragment.getInstance()
    }

    override fun getScreenKey(): String {
        return SettingsFragment::class.java.name
    }
}
