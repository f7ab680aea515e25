/*
 * Shows tasks as cards in a RecyclerView list. Each card has a status icon and colour, a track
 * number, a planned date and a vertical list of route addresses. ListAdapter diffs new lists with
 * DIFF_CALLBACK_MAP. onCreateViewHolder inflates a card and onBindViewHolder passes the item at
 * that position to ViewHolder.bind, which fills the card's views. A tap on a card reports the
 * task's id and number to the lambda given to the constructor.
 */
package com.peldenia.tis_manager.presentation.ui.menu.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.domain.entity.TaskStatus
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiTaskMap
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * onItemClickListener receives the tapped task's id and its number, converted with toInt.
 */
class TasksListAdapterMap(val onItemClickListener: (taskId: Int, number: Int) -> Unit) :
    ListAdapter<UiTaskMap, TasksListAdapterMap.ViewHolder>(DIFF_CALLBACK_MAP) {

    companion object {
        /**
         * Items match by id alone, so a task whose fields change is updated in place rather than
         * removed and re-added.
         */
        val DIFF_CALLBACK_MAP = object : DiffUtil.ItemCallback<UiTaskMap>() {
            override fun areItemsTheSame(oldItem: UiTaskMap, newItem: UiTaskMap): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: UiTaskMap, newItem: UiTaskMap): Boolean {
                // Contents compare with ==, so any field that differs in equals triggers a rebind.
                return oldItem == newItem
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: MaterialCardView = itemView.findViewById(R.id.cvTaskLayout)
        val statusImage: ImageView = itemView.findViewById(R.id.ivOrderStatus)
        val status: TextView = itemView.findViewById(R.id.tvOrderStatus)
        val trackNumber: TextView = itemView.findViewById(R.id.tvTrackNumber)
        val trackDate: TextView = itemView.findViewById(R.id.tvTrackDate)
        val addressContainer: LinearLayout = itemView.findViewById(R.id.llAddressContainer)

        init {
            // The listener is set once per holder. It looks up the item by adapterPosition when
            // tapped, so a recycled holder reports the task it currently shows.
            itemView.setOnClickListener {
                onItemClickListener.invoke(
                    getItem(adapterPosition).id,
                    getItem(adapterPosition).number.toInt()
                )
            }
        }

        fun bind(item: UiTaskMap) {
            // Statuses match by their toString text. Each branch sets both alpha and stroke width,
            // so a reused card does not keep a previous task's look. In-work cards get a stroke of
            // 2, and finished or canceled cards are dimmed to 0.7.
            when {
                item.status == TaskStatus.IN_WORK.toString -> {
                    statusImage.setImageResource(R.drawable.ic_task_status_in_work)
                    status.setTextColor(itemView.resources.getColor(R.color.status_in_work))
                    cardView.alpha = 1F
                    cardView.setStrokeWidth(2)
                }

                item.status == TaskStatus.NOT_STARTED.toString -> {
                    statusImage.setImageResource(R.drawable.ic_task_status_not_started)
                    status.setTextColor(itemView.resources.getColor(R.color.status_not_started))
                    cardView.alpha = 1F
                    cardView.setStrokeWidth(0)
                }

                item.status == TaskStatus.CHANGED.toString -> {
                    statusImage.setImageResource(R.drawable.ic_task_status_edited)
                    status.setTextColor(itemView.resources.getColor(R.color.status_edited))
                    cardView.alpha = 1F
                    cardView.setStrokeWidth(0)
                }

                item.status == TaskStatus.FINISHED.toString -> {
                    statusImage.setImageResource(R.drawable.ic_task_status_done)
                    status.setTextColor(itemView.resources.getColor(R.color.status_done))
                    cardView.alpha = 0.7F
                    cardView.setStrokeWidth(0)
                }

                item.status == TaskStatus.CANCELED.toString -> {
                    statusImage.setImageResource(R.drawable.ic_task_status_canceled)
                    status.setTextColor(itemView.resources.getColor(R.color.status_canceled))
                    cardView.alpha = 0.7F
                    cardView.setStrokeWidth(0)
                }
            }
            status.text = item.status
            trackNumber.text =
                itemView.resources.getString(R.string.track_number_placeholder, item.number)
            // A null plannedAtPointTime shows the date_is_upsent string instead of a date.
            trackDate.text = item.plannedAtPointTime?.let { toDate(it) }
                ?: itemView.context.getString(R.string.date_is_upsent)
            val inflater = LayoutInflater.from(itemView.context)
            // Holders are reused, so earlier address rows are cleared first; otherwise each bind
            // would append to the old ones.
            addressContainer.removeAllViews()
            item.route.withIndex().forEach {
                val addressView = inflater.inflate(R.layout.item_task_address_list, null)
                val lineUp = addressView.findViewById<ImageView>(R.id.ivLineUp)
                val lineDown = addressView.findViewById<ImageView>(R.id.ivLineDown)
                val address = addressView.findViewById<TextView>(R.id.tvAddress)
                // Branches are checked in order. With 3 stops, index 0 hides the upper line, index
                // 1 shows both lines and index 2 hides the lower one. With 2 stops the middle
                // range 1..<1 is empty, so index 1 falls to the last branch.
                when (it.index) {
                    0 -> {
                        lineUp.visibility = View.GONE
                        lineDown.visibility = View.VISIBLE
                    }

                    in 1..<item.route.size - 1 -> {
                        lineUp.visibility = View.VISIBLE
                        lineDown.visibility = View.VISIBLE
                    }

                    item.route.size - 1 -> {
                        lineUp.visibility = View.VISIBLE
                        lineDown.visibility = View.GONE
                    }
                }
                address.text = it.value.address
                addressContainer.addView(addressView)
            }
        }

        /**
         * Formats epoch milliseconds as day.month.year / hour:minute, using the device's default
         * locale and time zone.
         */
        private fun toDate(timestamp: Long): String {
            val sdf = SimpleDateFormat("dd.MM.yyyy / HH:mm", Locale.getDefault())
            return sdf.format(timestamp)
        }
    }

    /**
     * Inflates the card against the parent without attaching it, because RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val listItemView: View = inflater
            .inflate(R.layout.item_tasks_list, parent, false)
        return ViewHolder(listItemView)
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {
        // Binding happens on every scroll into view, so bind must reset all per-item state.
        viewHolder.bind(getItem(position))
    }
}
