/*
 * Cicerone screen that creates a new StatusesFragment and keys itself by that fragment's class
 * name.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.status

import ru.terrakok.cicerone.android.support.SupportAppScreen

class StatusesScreen : SupportAppScreen() {

    override fun getFragment() = StatusesFragment.getInstance()

    override fun getScreenKey() = StatusesFragment::class.java.name
}
