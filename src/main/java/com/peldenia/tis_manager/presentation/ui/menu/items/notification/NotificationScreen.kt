/*
 * Cicerone screen that builds the notification fragment via getInstance and uses that fragment's
 * class name as its key.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.notification

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class NotificationScreen : SupportAppScreen() {

    override fun getFragment(): Fragment = NotificationFragment.getInstance()

    override fun getScreenKey(): String = NotificationFragment::class.java.name
}
