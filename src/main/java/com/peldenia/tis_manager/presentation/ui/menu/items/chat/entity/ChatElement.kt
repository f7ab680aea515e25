/*
 * Root of the sealed chat item types; every item carries a Long timeStamp.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity

sealed class ChatElement {
    abstract val timeStamp: Long

}
