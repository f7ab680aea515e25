/*
 * Cicerone screen for phone entry that builds its fragment from PhoneEnterFragment.getInstance()
 * and is keyed by that fragment's class name.
 */
package com.peldenia.tis_manager.presentation.ui.auth.phone_enter

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PhoneEnterScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return PhoneEnterFragment.getInstance()
    }

    override fun getScreenKey(): String {
        return PhoneEnterFragment::class.java.name
    }
}
