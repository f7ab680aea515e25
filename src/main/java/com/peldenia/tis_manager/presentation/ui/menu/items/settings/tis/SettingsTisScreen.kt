/*
 * Navigation screen for settings: getFragment returns SettingsTisFragment.getInstance(), and the
 * fragment's class name is used as the screen key.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SettingsTisScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return SettingsTisFragment.getInstance()
    }

    override fun getScreenKey(): String {
        return SettingsTisFragment::class.java.name
    }
}
