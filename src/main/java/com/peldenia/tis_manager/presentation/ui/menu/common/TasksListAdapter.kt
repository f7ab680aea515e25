/*
 * Shows tasks in a RecyclerView as cards and reports taps back as a task's id and number.
 * ListAdapter diffs each submitted list with DIFF_CALLBACK, matching tasks by id and then by
 * equality. ViewHolder.bind styles the card by status text, formats the planned time and rebuilds
 * one inflated row per route point. The companion also holds a matching diff callback for
 * UiTaskMap.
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
import com.peldenia.tis_manager.data.api.entity.response.RoutePointResponse
import com.peldenia.tis_manager.domain.entity.TaskStatus
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiTask
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiTaskMap
import java.text.SimpleDateFormat
import java.util.Locale

class TasksListAdapter (
    val onItemClickListener: (id: Int, taskNumber: Int) -> Unit
) : ListAdapter<UiTask, TasksListAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * This is an inner class, so it can reach the adapter's getItem and onItemClickListener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: MaterialCardView = itemView.findViewById(R.id.cvTaskLayout)
        val statusImage: ImageView = itemView.findViewById(R.id.ivOrderStatus)
        val status: TextView = itemView.findViewById(R.id.tvOrderStatus)
        val trackNumber: TextView = itemView.findViewById(R.id.tvTrackNumber)
        val trackDate: TextView = itemView.findViewById(R.id.tvTrackDate)
        val addressContainer: LinearLayout = itemView.findViewById(R.id.llAddressContainer)

        init {
            itemView.setOnClickListener {
                // The position is NO_POSITION while the item is being removed or is not yet laid
                // out. Without this guard, getItem would be called with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The item is looked up at click time rather than captured in bind. The callback
                // therefore reflects the holder's current position after list updates.
                onItemClickListener.invoke(getItem(adapterPosition).id,
                    getItem(adapterPosition).number.toInt()
                )
            }
        }

        fun bind(uiTask: UiTask) {
            // A status text matching no branch leaves the icon, colour, alpha and stroke from
            // whatever task this recycled holder showed before.
            when (uiTask.status) {
                TaskStatus.IN_WORK.toString -> {
                    statusImage.setImageResource(R.drawable.ic_task_status_in_work)
                    status.setTextColor(itemView.resources.getColor(R.color.status_in_work))
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }

                TaskStatus.NOT_STARTED.toString -> {
                    statusImage.setImageResource(R.drawable.ic_task_status_not_started)
                    status.setTextColor(itemView.resources.getColor(R.color.status_not_started))
                    cardView.alpha = 1f
                    cardView.strokeWidth = 0
                }

                TaskStatus.CHANGED.toString -> {
                    statusImage.setImageResource(R.drawable.ic_task_status_edited)
                    status.setTextColor(itemView.resources.getColor(R.color.status_edited))
                    cardView.alpha = 1f
                    cardView.strokeWidth = 0
                }

                TaskStatus.FINISHED.toString -> {
                    statusImage.setImageResource(R.drawable.ic_task_status_done)
                    status.setTextColor(itemView.resources.getColor(R.color.status_done))
                    cardView.alpha = 0.7f
                    cardView.strokeWidth = 0
                }

                TaskStatus.CANCELED.toString -> {
                    statusImage.setImageResource(R.drawable.ic_task_status_canceled)
                    status.setTextColor(itemView.resources.getColor(R.color.status_canceled))
                    cardView.alpha = 0.7f
                    cardView.strokeWidth = 0
                }
            }
            status.text = uiTask.status
            trackNumber.text = itemView.resources.getString(
                R.string.track_number_placeholder,
                uiTask.number
            )
            // A null planned time shows the R.string.date_is_upsent text instead of a formatted
            // date.
            trackDate.text = uiTask.plannedAtPointTime?.let { toDate(it) }
                ?: itemView.context.getString(R.string.date_is_upsent)

            val addressLayoutInflate = LayoutInflater.from(itemView.context)
            // Holders are reused, so earlier address rows must be cleared, or they would pile up
            // under the new task's rows.
            addressContainer.removeAllViews()
            uiTask.route.forEachIndexed { index, routePoint ->
                val dynamicView = addressLayoutInflate.inflate(R.layout.item_task_address_list, null)
                val lineUp: ImageView = dynamicView.findViewById(R.id.ivLineUp)
                val lineDown: ImageView = dynamicView.findViewById(R.id.ivLineDown)
                val addressText: TextView = dynamicView.findViewById(R.id.tvAddress)
                // Connector lines: first point has no line above, last point none below
                when (index) {
                    // With a single route point, index 0 matches this branch first, so that point
                    // keeps its line below.
                    0 -> {
                        lineUp.visibility = View.GONE
                        lineDown.visibility = View.VISIBLE
                    }
                    uiTask.route.size - 1 -> {
                        lineUp.visibility = View.VISIBLE
                        lineDown.visibility = View.GONE
                    }
                    in 1..(uiTask.route.size - 2) -> {
                        lineUp.visibility = View.VISIBLE
                        lineDown.visibility = View.VISIBLE
                    }
                }
                addressText.text = routePoint.address
                addressContainer.addView(dynamicView)
            }
        }

        private fun toDate(timestamp: Long): String {
            // DateFormat.format accepts a Number and treats it as epoch milliseconds. The result
            // is rendered in the device's default time zone as day.month.year / 24-hour time.
            val sdf = SimpleDateFormat("dd.MM.yyyy / HH:mm", Locale.getDefault())
            return sdf.format(timestamp)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the layout params resolve.
        val view = inflater.inflate(R.layout.item_tasks_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        /**
         * Same id means the same row, which lets it be moved or updated in place. equals then
         * decides whether the row is rebound.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UiTask>() {
            override fun areItemsTheSame(oldItem: UiTask,
                                         newItem: UiTask) : Boolean {
                return oldItem.id == newItem.id
            }
            override fun areContentsTheSame(oldItem: UiTask,
                                            newItem: UiTask) : Boolean {
                return oldItem == newItem
            }
        }
        /**
         * Applies the same id-then-equals rule to UiTaskMap items, for an adapter listing that
         * type.
         */
        val DIFF_CALLBACK_MAP = object : DiffUtil.ItemCallback<UiTaskMap>() {
            override fun areItemsTheSame(oldItem: UiTaskMap,
                                         newItem: UiTaskMap) : Boolean {
                return oldItem.id == newItem.id
            }
            override fun areContentsTheSame(oldItem: UiTaskMap,
                                            newItem: UiTaskMap) : Boolean {
                return oldItem == newItem
            }
        }
    }
}
