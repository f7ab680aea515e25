/*
 * Router screen for SOS: each navigation builds a new SosFragment, keyed by the fragment's class
 * name.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.sos

import androidx.fragment.app.Fragment

import ru.terrakok.cicerone.android.support.SupportAppScreen

class SosScreen : SupportAppScreen() {

    override fun getFragment(): Fragment = SosFragment.getInstance()

    override fun getScreenKey(): String = SosFragment::class.java.name
}
