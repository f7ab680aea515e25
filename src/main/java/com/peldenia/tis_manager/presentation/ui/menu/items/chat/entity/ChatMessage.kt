/*
 * Sealed message branch of ChatElement, adding an id, text, a display time string and a read flag.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity

sealed class ChatMessage : ChatElement() {
    abstract val id: Int
    abstract val text: String
    abstract val time: String
    abstract val read: Boolean
}
