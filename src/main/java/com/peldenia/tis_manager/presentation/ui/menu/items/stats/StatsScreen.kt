/*
 * Navigation screen that builds a new StatsFragment each time, keyed by the fragment's class name.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.stats

import androidx.fragment.app.Fragment

import ru.terrakok.cicerone.android.support.SupportAppScreen

class StatsScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return StatsFragment.getInstance()
    }

    override fun getScreenKey(): String {
        return StatsFragment::class.java.name
    }

}
