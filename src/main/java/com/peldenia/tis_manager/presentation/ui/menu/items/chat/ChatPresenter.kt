/*
 * Drives the chat screen by keeping the shown elements in currentChatElements and handing the view
 * a copy after each change. A first chunk of new messages loads on first attach, older pages are
 * inserted at the front on demand, and new messages are appended when the new-message count
 * changes or after a send. currentMessageCount sums every loaded batch and is the offset for older
 * pages. Every batch fetched through loadNewMessages or loadMessages is also marked read, and
 * onMessagesShown decides where to scroll.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.chat

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.data.api.entity.exception.ApiException
import com.peldenia.tis_manager.domain.entity.Message
import com.peldenia.tis_manager.domain.interactor.ChatInteractor
import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiConverter
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.ChatElement
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.ChatMessage
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.MyMessage
import com.peldenia.tis_manager.presentation.util.ioToMain
import com.peldenia.tis_manager.presentation.util.logD
import com.peldenia.tis_manager.presentation.util.logErrorSubscribe
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.IOException

@InjectViewState
class ChatPresenter(
    private val chatInteractor: ChatInteractor,
    private val uiConverter: UiConverter,
    private val changes: Changes
) : BaseMenuPresenter<ChatView>() {

    /**
     * Network and API failures get the base handling; any other throwable is logged and reported
     * with showChatInChangeError.
     */
    override fun handleError(t: Throwable) {
        when (t) {
            is IOException, is ApiException -> {
                super.handleError(t)
            }
            else -> {
                t.logD()
                viewState.showChatInChangeError()
            }
        }
    }

    /**
     * Elements in display order: older pages go in at index 0 and new messages are added at the
     * end.
     */
    private var currentChatElements = mutableListOf<ChatElement>()

    override fun onFirstViewAttach() {
        val messagesSingle = loadNewMessages(DEFAULT_LOAD_CHUNK_SIZE)
            .map { uiConverter.toUiMessages(it) }
            .ioToMain()

        disposable += messagesSingle
            .baseHandleLoading()
            .baseHandleErrorSubscribe { (messages, _) ->
                currentChatElements.addAll(messages)
                showMessages()
            }
    }

    /**
     * Running total of fetched messages, used as the default offset in loadMessages; after a first
     * batch of 15 the next older page starts at offset 15.
     */
    private var currentMessageCount = 0

    private fun loadNewMessages(
        count: Int? = null
    ) =
        chatInteractor.getNewMessagesReversed(
            count = count,
            defaultCount = DEFAULT_LOAD_CHUNK_SIZE
        ).map {
            // These side effects run inside map, so counting and marking read happen on every
            // subscription, before UI conversion.
            currentMessageCount += it.size
            markRead(it)
            it
        }

    private fun markRead(messages: List<Message>) {
        // This call runs on the computation scheduler apart from the calling chain; its errors are
        // only logged.
        chatInteractor.markRead(messages).subscribeOn(Schedulers.computation())
            .logErrorSubscribe { Timber.d(it) }
    }

    private fun showMessages() {
        // toList passes a snapshot, so later changes to currentChatElements leave the list the
        // view got unchanged.
        viewState.showMessages(currentChatElements.toList())
    }

    private fun loadMessages(
        offset: Int = currentMessageCount,
        count: Int = DEFAULT_LOAD_CHUNK_SIZE
    ): Single<List<Message>> {
        return chatInteractor.getMessagesReversed(
            offset = offset,
            count = count
        ).map {
            currentMessageCount += it.size
            markRead(it)

            it
        }
    }

    override fun onViewStarted() {
        // skip(1) ignores the first emitted count and zero counts are filtered out, so only later
        // nonzero counts trigger a fetch.
        val change = changes.newMessagesCount.skip(1)
            .filter { it != 0 }
            .flatMap {
                loadNewMessages().toObservable()
            }
            .map {
                // The last shown element is passed so the converter can relate the new batch to
                // what is already at the end.
                uiConverter.toUiMessages(
                    messages = it,
                    previousMessage = currentChatElements.lastOrNull()
                )
            }
            .ioToMain()
        // Unlike the other loads, this stream does not use baseHandleLoading or
        // baseHandleErrorSubscribe.
        disposable += change.logErrorSubscribe {
            currentChatElements.addAll(it.first)
            showMessages()
        }
    }

    companion object {
        /**
         * Page size for both the first load and each older page.
         */
        private const val DEFAULT_LOAD_CHUNK_SIZE = 15
    }

    fun onNeedForMessages() {
        // The current first element is passed as nextMessage; the second value returned tells
        // whether that element must be removed before the older batch is prepended.
        val messagesSingle = loadMessages()
            .map { uiConverter.toUiMessages(it, nextMessage = currentChatElements.firstOrNull()) }
            .ioToMain()

        disposable += messagesSingle
            .baseHandleLoading()
            .baseHandleErrorSubscribe { (messages, shouldDeleteAtBeginning) ->
                if (shouldDeleteAtBeginning) {
                    // Removal must come before the insert, while index 0 still holds the old first
                    // element.
                    currentChatElements.removeAt(0)
                }
                currentChatElements.addAll(0, messages)
                showMessages()
            }
    }

    fun onMessageSendIntent(message: String) {
        if (message.isBlank()) return

        viewState.clearFocus()
        // After a successful send, new messages are fetched so the sent one appears through the
        // same append path.
        val messagesSingle = chatInteractor.sendMessage(message)
            .flatMap { loadNewMessages() }
            .map {
                uiConverter.toUiMessages(
                    messages = it,
                    previousMessage = currentChatElements.lastOrNull()
                )
            }
            .ioToMain()

        disposable += messagesSingle
            .baseHandleLoading()
            .baseHandleErrorSubscribe { (messages, _) ->
                currentChatElements.addAll(messages)
                showMessages()
            }
    }

    /**
     * total is the list size after insertion; insertions that are neither the whole list nor at
     * the end, such as older pages, trigger no scroll.
     */
    fun onMessagesShown(insertedAt: Int, insertedCount: Int, total: Int, lastVisibleItemPosition: Int) {
        // Whole list was shown: jump to the first unread message, or to the end
        if (insertedAt == 0 && insertedCount == total) {
            // Example: if elements 0 to 9 are read and element 10 is an unread ChatMessage, the
            // view scrolls to 10.
            currentChatElements.forEachIndexed { index, chatElement ->
                if (chatElement is ChatMessage && !chatElement.read) {
                    viewState.scrollTo(index)
                    return
                }
            }

            viewState.scrollToLast()
            return
        }

        // Messages appended at the end
        if (total - insertedCount == insertedAt) {
            // Example: total 20 with 3 inserted gives insertedAt 17; if any of elements 17 to 19
            // is a MyMessage, the view scrolls to 17.
            for (i in insertedAt until currentChatElements.size) {
                if (currentChatElements[i] is MyMessage) {
                    viewState.scrollTo(insertedAt)
                    return
                }
            }

            // If the last old item was visible, the view follows the new messages; otherwise it
            // stays put and only plays a sound.
            if (lastVisibleItemPosition + 1 == insertedAt) {
                viewState.scrollTo(insertedAt)
            } else {
                viewState.startSoundNotification()
            }
        }
    }

    fun onCallSelected() {
        viewState.callToDispatcher()
    }

    fun onMessageOptionSelected(option: CharSequence?) {
        if (option != null) {
            viewState.insertMessageOption(option)
        }
    }

    fun onTextChanged(newText: String?) {
        // Null or blank text disables sending, matching the blank check in onMessageSendIntent.
        if (newText.isNullOrBlank()) {
            viewState.disableSend()
        } else {
            viewState.enableSend()
        }
    }

}
