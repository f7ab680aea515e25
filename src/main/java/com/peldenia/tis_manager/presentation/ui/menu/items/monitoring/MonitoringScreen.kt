/*
 * Cicerone screen for monitoring: each getFragment call creates a fresh MonitoringFragment, keyed
 * by that fragment's class name.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring

import androidx.fragment.app.Fragment

import ru.terrakok.cicerone.android.support.SupportAppScreen

class MonitoringScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = MonitoringFragment.getInstance()
    override fun getScreenKey() = MonitoringFragment::class.java.name
}
