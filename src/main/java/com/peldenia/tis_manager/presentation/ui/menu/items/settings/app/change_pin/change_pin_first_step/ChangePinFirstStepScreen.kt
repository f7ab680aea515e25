/*
 * Navigation entry for the first PIN-change step. Each getFragment call builds a new fragment,
 * while the key is the fragment's class name, so every instance shares one key.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ChangePinFirstStepScreen : SupportAppScreen() {

    override fun getFragment(): Fragment? {
        return ChangePinFirstStepFragment.getInstance()
    }

    override fun getScreenKey(): String {
        return ChangePinFirstStepFragment::class.java.name
    }
}
