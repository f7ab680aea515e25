/*
 * Shows a chat list of three element kinds (own messages, others' messages and date headers) in a
 * RecyclerView. getItemViewType maps each element's class to a view-type code, onCreateViewHolder
 * inflates the layout for that code, and onBindViewHolder hands the element to that holder, which
 * casts it back to its concrete type. The list is supplied through ListAdapter.submitList and
 * diffed with DIFF_CALLBACK, which matches items by class plus id or timestamp.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.ChatElement
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.ChatMessage
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.DateHeader
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.MyMessage
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.TheirMessage

class ChatAdapter :
    ListAdapter<ChatElement, ChatAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Common base, so onBindViewHolder can call bind without knowing which of the three holders it
     * has.
     */
    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(message: ChatElement)
    }

    inner class MyMessageViewHolder(itemView: View) : ViewHolder(itemView) {

        private val time = itemView.findViewById<TextView>(R.id.tvTime)
        private val text = itemView.findViewById<TextView>(R.id.tvText)

        override fun bind(message: ChatElement) {
            // The cast throws if the element is not a MyMessage. It holds because this holder is
            // only created for MY_MESSAGE, which getItemViewType returns only for MyMessage.
            message as MyMessage

            text.text = message.text
            time.text = message.time
        }
    }

    inner class TheirMessageViewHolder(itemView: View) : ViewHolder(itemView) {

        private val time = itemView.findViewById<TextView>(R.id.tvTime)
        private val text = itemView.findViewById<TextView>(R.id.tvText)

        override fun bind(message: ChatElement) {
            message as TheirMessage

            text.text = message.text
            time.text = message.time
        }
    }

    inner class DateViewHolder(itemView: View) : ViewHolder(itemView) {

        private val time = itemView.findViewById<TextView>(R.id.tvTime)

        override fun bind(message: ChatElement) {
            // Date headers show only the date string, in the layout's tvTime view.
            message as DateHeader

            time.text = message.date
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // The else branch is reached only for a code other than the three constants, which
        // getItemViewType never returns.
        return when (viewType) {
            DATE -> {
                DateViewHolder(inflater.inflate(R.layout.item_chat_date, parent, false))
            }
            MY_MESSAGE -> {
                MyMessageViewHolder(
                    inflater.inflate(
                        R.layout.item_chat_my_message,
                        parent,
                        false
                    )
                )
            }
            THEIR_MESSAGE -> {
                TheirMessageViewHolder(
                    inflater.inflate(
                        R.layout.item_chat_their_message,
                        parent,
                        false
                    )
                )
            }
            else -> throw IllegalArgumentException("Wrong view type: $viewType")

        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * The when has no else, so it compiles only while these three classes cover every ChatElement
     * subtype. A new subtype needs a branch here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is MyMessage -> MY_MESSAGE
        is TheirMessage -> THEIR_MESSAGE
        is DateHeader -> DATE
    }

    companion object {

        /**
         * The values only need to differ from each other.
         */
        private const val DATE = 11
        private const val MY_MESSAGE = 12
        private const val THEIR_MESSAGE = 13

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChatElement>() {
            override fun areItemsTheSame(oldItem: ChatElement, newItem: ChatElement): Boolean {
                // Checking the class first means the casts below cannot fail. It also keeps a
                // MyMessage and a TheirMessage with the same id as different items.
                if (oldItem::class != newItem::class) return false
                return when (oldItem) {
                    is DateHeader -> oldItem.timeStamp == (newItem as DateHeader).timeStamp
                    is ChatMessage -> oldItem.id == (newItem as ChatMessage).id
                }
            }

            override fun areContentsTheSame(oldItem: ChatElement, newItem: ChatElement): Boolean {
                return true
            }
        }
    }
}
