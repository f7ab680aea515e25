/*
 * Cicerone screen that opens PinEnterFragment for the given phone. Its key is the fragment class
 * name, so every PinEnterScreen shares one key whatever the phone.
 */
package com.peldenia.tis_manager.presentation.ui.auth.pin_enter

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PinEnterScreen(val phone: String) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return PinEnterFragment.getInstance(phone)
    }

    override fun getScreenKey(): String {
        return PinEnterFragment::class.java.name
    }

}
