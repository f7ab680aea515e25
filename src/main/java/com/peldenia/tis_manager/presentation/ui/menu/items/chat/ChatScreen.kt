/*
 * Navigation screen for the chat: gets its fragment from ChatFragment.getInstance and uses that
 * fragment's class name as the screen key.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.chat

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ChatScreen : SupportAppScreen() {

    override fun getFragment(): Fragment? {
        return ChatFragment.getInstance()
    }

    override fun getScreenKey(): String {
        return ChatFragment::class.java.name
    }
}
