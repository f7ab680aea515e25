package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Navigation screen that builds CarFragment from the car's id, class, uid and driver; its key is
 * the fragment class name, so every car screen shares one key.
 */
class CarScreen(val idMo: Int, val classMo: String, val moUid: String, val driver: String) : SupportAppScreen() {

    override fun getFragment(): Fragment = CarFragment.getInstance(idMo, classMo, moUid, driver)

    override fun getScreenKey(): String = CarFragment::class.java.name
}
