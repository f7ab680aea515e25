/*
 * Describes the cancel screen for Cicerone navigation: it creates a CancelFragment for its id, and
 * its key is the fragment class name, the same for every id.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel

import androidx.fragment.app.Fragment

import ru.terrakok.cicerone.android.support.SupportAppScreen

class CancelScreen(val id: Int) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return CancelFragment.getInstance(id)
    }

    override fun getScreenKey(): String {
        return CancelFragment::class.java.name
    }
}
