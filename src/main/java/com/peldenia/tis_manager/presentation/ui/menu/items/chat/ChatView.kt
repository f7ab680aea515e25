/*
 * Declares the chat actions a presenter can request beyond BaseView: showing messages, scrolling,
 * toggling send, inserting options, sound alerts and calling the dispatcher.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.chat

import com.peldenia.tis_manager.presentation.ui.base.BaseView
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.ChatElement

interface ChatView : BaseView {
  fun showMessages(messages: List<ChatElement>)

  fun clearFocus()

  fun callToDispatcher()

  fun insertMessageOption(option: CharSequence)

  fun enableSend()

  fun disableSend()

  fun scrollTo(index: Int)

  fun scrollToLast()

  fun startSoundNotification()

  fun showChatInChangeError()
}
