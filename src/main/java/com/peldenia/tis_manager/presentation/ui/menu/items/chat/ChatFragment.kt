/*
 * Hosts the chat screen and wires the message list, input field, send and quick-option buttons,
 * and call menu item to ChatPresenter. User events go from listeners to presenter calls, and the
 * presenter answers through the ChatView methods here. The list uses ChatAdapter with a
 * bottom-stacked LinearLayoutManager. layoutManager is set in initRecycler, so the scroll methods
 * depend on onViewCreated having run.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.chat

import android.content.Intent
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuFragment
import com.peldenia.tis_manager.presentation.ui.menu.common.EndlessRecyclerViewScrollListener
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.ChatElement
import com.peldenia.tis_manager.presentation.util.addPlus
import com.peldenia.tis_manager.presentation.util.hideKeyboard

import kotlinx.android.synthetic.main.fragment_chat.*

import org.kodein.di.generic.instance

class ChatFragment : BaseMenuFragment(), ChatView {

    @InjectPresenter
    lateinit var presenter: ChatPresenter

    @ProvidePresenter
    fun initPresenter(): ChatPresenter {
        // The Kodein delegate resolves the presenter when result is read on the return line.
        val result: ChatPresenter by instance()
        return result
    }

    override fun getActualPresenter(): BasePresenter<*> = presenter

    override fun getScreenType(): ScreenType = ScreenType.CHAT

    override fun getMenuId(): Int = R.menu.chat

    override fun getLayoutId(): Int = R.layout.fragment_chat

    private val adapter by lazy { ChatAdapter() }

    private lateinit var layoutManager: LinearLayoutManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MenuActivity).also {
            it.addDrawerToggle()
            it.setTitle(getString(R.string.chat_toolbar))
        }

        initRecycler()
        addTextWatcher()
        addClickListeners()
    }

    private fun initRecycler() {
        layoutManager = LinearLayoutManager(context)
        // Messages fill the list from the bottom, as in a chat, rather than from the top.
        layoutManager.stackFromEnd = true

        recyclerView.layoutManager = layoutManager

        // Registered before the adapter is attached. Each insertion reports its start, its size,
        // the new total and the last visible row; three rows added at 0 in a list of 20 give (0,
        // 3, 20, lastVisible).
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                presenter.onMessagesShown(
                    positionStart,
                    itemCount,
                    adapter.itemCount,
                    layoutManager.findLastVisibleItemPosition()
                )
            }
        })

        recyclerView.adapter = adapter

        val scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager, reversed = true) {
            // Only forwards to the presenter, which decides what to fetch.
            override fun onLoadMore() {
                presenter.onNeedForMessages()
            }
        }
        recyclerView.addOnScrollListener(scrollListener)
    }

    private fun addTextWatcher() {
        etComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is passed on as null.
                presenter.onTextChanged(s?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun addClickListeners() {

        ibSend.setOnClickListener {
            presenter.onMessageSendIntent(etComment.text.toString())
        }

        // The quick-option buttons send their own label as the option text.
        btnAccept.setOnClickListener {
            presenter.onMessageOptionSelected(btnAccept.text)
        }

        btnRecall.setOnClickListener {
            presenter.onMessageOptionSelected(btnRecall.text)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.call -> {
                presenter.onCallSelected()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun scrollTo(index: Int) {
        layoutManager.scrollToPosition(index)
    }

    override fun scrollToLast() {
        layoutManager.scrollToPosition(adapter.itemCount - 1)
    }

    override fun startSoundNotification() {
        val uri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // MediaPlayer.create returns null when the sound cannot be prepared, hence the ?. calls.
        // The player releases itself when playback ends.
        val player = MediaPlayer.create(context, uri)
        player?.setOnCompletionListener { it.release() }
        player?.start()
    }

    override fun clearFocus() {
        etComment.text.clear()
        ibSend.hideKeyboard()
    }

    override fun enableSend() {
        ibSend.alpha = 1f
        ibSend.isEnabled = true
    }

    override fun disableSend() {
        ibSend.alpha = 0.3f
        ibSend.isEnabled = false
    }

    override fun showChatInChangeError() {
        val message = getString(R.string.error_chat_in_change)
        showError(message)
    }

    override fun insertMessageOption(option: CharSequence) {
        // The option is appended rather than replacing the text: "Ok " plus "Accept" gives "Ok
        // Accept", with the cursor moved to its end, index 9.
        etComment.setText("${etComment.text}$option")
        etComment.setSelection(etComment.length())
    }

    override fun showMessages(messages: List<ChatElement>) {
        // submitList diffs against the current list with DIFF_CALLBACK, and the insertions it
        // produces reach the observer from initRecycler.
        adapter.submitList(messages)
    }

    override fun callToDispatcher() {
        // Nothing happens if no dispatcher phone is stored, addPlus yields null, the fragment is
        // detached or no app handles the dial intent.
        prefs.getDispatcherPhone()?.let { phone ->

            val phoneNumber = phone.addPlus()

            if (phoneNumber != null) {

                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                val callIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))

                activity?.let { context ->
                    if (callIntent.resolveActivity(context.packageManager) != null) {
                        startActivity(callIntent)
                    }
                }
            }
        }
    }

    companion object {

        fun getInstance(): ChatFragment = ChatFragment()
    }
}
