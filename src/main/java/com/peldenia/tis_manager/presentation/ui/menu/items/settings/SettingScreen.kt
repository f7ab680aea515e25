/*
 * Cicerone screen for settings: it returns a new SettingFragment on each request, keyed by that
 * fragment's class name.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings

import androidx.fragment.app.Fragment

import ru.terrakok.cicerone.android.support.SupportAppScreen

class SettingScreen : SupportAppScreen() {

    override fun getFragment(): Fragment = SettingFragment.instance

    override fun getScreenKey(): String = SettingFragment::class.java.name

}
