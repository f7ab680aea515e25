/*
 * Cicerone screen for this step: it supplies ChangePinSecondStepFragment.instance and uses the
 * fragment's class name as its key, which navigation such as backTo matches against.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ChangePinSecondStepScreen : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return ChangePinSecondStepFragment.instance
    }

    override fun getScreenKey(): String {
        return ChangePinSecondStepFragment::class.java.name
    }
}
