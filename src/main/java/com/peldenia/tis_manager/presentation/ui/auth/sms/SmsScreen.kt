/*
 * Cicerone screen that opens SmsFragment for a phone. The screen key is the fragment class name,
 * so every SmsScreen has the same key whatever its phone is.
 */
package com.peldenia.tis_manager.presentation.ui.auth.sms

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SmsScreen(val phone: String): SupportAppScreen() {
    override fun getFragment(): Fragment =
         SmsFragment.getInstance(phone)

    override fun getScreenKey(): String = SmsFragment::class.java.name
}
