/*
 * Displays UiNotification rows in a RecyclerView, with ListAdapter and DiffUtil computing what
 * changed between submitted lists. Each holder finds its views once and then refills them in bind
 * for whatever position it is recycled to. A notification's read flag picks both the status icon
 * and the text colour. A tap reports that row's task id and task number to the callback given to
 * the constructor.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiNotification

/**
 * The callback receives the tapped row's taskId and taskNumber, not the whole UiNotification.
 */
class NotificationAdapter(
    val onItemClick: (taskId: Int, taskNumber: Int) -> Unit
) : ListAdapter<UiNotification, NotificationAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Declared inner so the click listener can call the adapter's getItem with the holder's
     * current position.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * These lookups run once per holder, so bind only assigns values and does not search the
         * view tree again.
         */
        private val status: ImageView = view.findViewById(R.id.ivStatus)
        private val taskNumber: TextView = view.findViewById(R.id.tvTaskNumber)
        private val time: TextView = view.findViewById(R.id.tvTime)
        private val text: TextView = view.findViewById(R.id.tvText)

        init {
            view.setOnClickListener {
                // The item is looked up at click time instead of being captured in bind, because a
                // recycled holder shows different positions; a row being laid out or removed has
                // none.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val notification = getItem(adapterPosition)
                onItemClick(notification.taskId, notification.taskNumber)
            }
        }

        /**
         * Every view is assigned on each call, so a recycled holder keeps no icon or colour from
         * the row it showed before.
         */
        fun bind(notification: UiNotification) {
            status.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    if (notification.read) R.drawable.ic_email_draft else R.drawable.ic_email_new
                )
            )
            taskNumber.setText(notification.taskNumberTitle)
            time.text = notification.time
            text.text = notification.text
            // An unread notification uses semi_black text and a read one uses transparent_white,
            // paired with the new or draft icon above.
            text.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (notification.read) R.color.transparent_white else R.color.semi_black
                )
            )
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UiNotification>() {
            // Rows with the same id count as one item, so a change in any other field is shown as
            // an update in place and not as a remove plus insert.
            override fun areItemsTheSame(oldItem: UiNotification, newItem: UiNotification) =
                oldItem.id == newItem.id

            // Uses UiNotification's equals; when it returns false, the row is rebound.
            override fun areContentsTheSame(oldItem: UiNotification, newItem: UiNotification) =
                oldItem == newItem
        }
    }
}
