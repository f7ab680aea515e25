/*
 * Shows drawer entries of three kinds in a RecyclerView: screen rows, an organisation and role
 * header, and an SOS button. getItemViewType maps each item's class to an int code, and
 * onCreateViewHolder inflates the matching layout for that code. onBindViewHolder hands the item
 * to that holder's bind, which casts it back to its concrete type. Row taps report the tapped item
 * to onClickListener, and the button calls onSosClicked. New lists passed to ListAdapter are
 * diffed with DIFF_CALLBACK, so only changed rows are rebound.
 */
package com.peldenia.tis_manager.presentation.ui.drawer

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ButtonItem
import com.peldenia.tis_manager.presentation.ui.drawer.entity.DrawerItem
import com.peldenia.tis_manager.presentation.ui.drawer.entity.HeaderItem
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ListItem
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType

import io.reactivex.subjects.BehaviorSubject

import kotlinx.android.synthetic.main.button_drawer.view.*

class DrawerAdapter(  private val onClickListener: (DrawerItem) -> Unit,
                      private val onSosClicked: () -> Unit
) :
        ListAdapter<DrawerItem, DrawerAdapter.ViewHolder>(DIFF_CALLBACK) {

    private val discardRouteButtonEnabled = BehaviorSubject.createDefault(false)

    companion object {
        // View type codes. getItemViewType produces them and onCreateViewHolder consumes them, so
        // the two must stay in step.
        private const val LIST_ITEM = 0
        private const val HEADER_ITEM = 1
        private const val BUTTON_ITEM = 2
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DrawerItem>() {
            // The when has no else, so these three branches cover every DrawerItem subtype. The
            // class check runs first, which makes the ListItem cast on newItem safe. Two ListItems
            // count as the same row when their screenType matches, and any two headers or any two
            // buttons always match.
            override fun areItemsTheSame(oldItem: DrawerItem, newItem: DrawerItem): Boolean =
                    oldItem::class == newItem::class && when (oldItem) {
                        is HeaderItem -> true
                        is ListItem -> oldItem.screenType == (newItem as ListItem).screenType
                        is ButtonItem -> true
                    }

            // When this returns false for a matched pair, the row is rebound in place, for example
            // after a badge count changes, instead of being removed and inserted.
            override fun areContentsTheSame(oldItem: DrawerItem, newItem: DrawerItem): Boolean =
                    oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            when (viewType) {
                LIST_ITEM -> ListItemViewHolder(inflate(parent, R.layout.item_drawer))
                HEADER_ITEM -> HeaderItemViewHolder(inflate(parent, R.layout.header_drawer))
                BUTTON_ITEM -> ButtonItemViewHolder(inflate(parent, R.layout.button_drawer))
                else -> throw IllegalArgumentException("Wrong viewType $viewType")
            }

    // Passing attachToRoot false lets the parent supply layout params while RecyclerView attaches
    // the view itself.
    private fun inflate(parent: ViewGroup, layout: Int): View =
            LayoutInflater.from(parent.context).inflate(layout, parent, false)

    override fun getItemViewType(position: Int): Int =
            when (getItem(position)) {
                is ListItem -> LIST_ITEM
                is HeaderItem -> HEADER_ITEM
                is ButtonItem -> BUTTON_ITEM
            }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // Inner, so holders can reach getItem and the constructor callbacks.
    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: DrawerItem)
    }

    inner class ListItemViewHolder(itemView: View) : ViewHolder(itemView) {
        private val title = itemView.findViewById<TextView>(R.id.tvTitleList)
        private val image = itemView.findViewById<ImageView>(R.id.image)
        private val listContainer = itemView.findViewById<RelativeLayout>(R.id.rlListContainer)

        init {
            listContainer.setOnClickListener {
                // Reads the position when clicked rather than when bound, so a row that has moved
                // still reports its current item; a row being laid out or removed has none.
                if (adapterPosition != RecyclerView.NO_POSITION) onClickListener.invoke(getItem(adapterPosition))
            }
        }

        override fun bind(item: DrawerItem) {
            // Safe only because the holder was created from this item's own view type.
            item as ListItem
            listContainer.visibility = View.VISIBLE
            title.text = itemView.resources.getString(item.title)

            // Holders are recycled, so a screen type missing here keeps the icon of whichever row
            // used this view before.
            when (item.screenType) {
                ScreenType.TASKS_FOR_TODAY -> image.setImageResource(R.drawable.ic_nav_tasks)
                ScreenType.DASHBOARD -> image.setImageResource(R.drawable.ic_graph)
                ScreenType.MONITORING -> image.setImageResource(R.drawable.ic_monitoring)
                ScreenType.NOTIFICATIONS -> image.setImageResource(R.drawable.ic_nav_tasks)
                ScreenType.HISTORY -> image.setImageResource(R.drawable.ic_nav_history)
                ScreenType.CHAT -> image.setImageResource(R.drawable.ic_nav_chat)
                ScreenType.STATS -> image.setImageResource(R.drawable.ic_nav_stats)
                ScreenType.STATUS -> image.setImageResource(R.drawable.ic_nav_settings)
                ScreenType.SETTING -> image.setImageResource(R.drawable.ic_nav_settings)
                else -> Unit
            }
            // Both branches set the background and the text colour, so a recycled row never keeps
            // the selected look.
            if (item.isSelected) {
                listContainer.setBackgroundResource(R.drawable.background_nav_yellow)
                // From Android M on, the colour is resolved against the current theme, and older
                // versions use the single-argument lookup.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    title.setTextColor(itemView.resources.getColor(R.color.semi_black, itemView.context.theme))
                } else {
                    title.setTextColor(itemView.resources.getColor(R.color.semi_black))
                }
            } else {
                listContainer.background = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    title.setTextColor(itemView.resources.getColor(R.color.medium_black, itemView.context.theme))
                } else {
                    title.setTextColor(itemView.resources.getColor(R.color.medium_black))
                }
            }
            itemView.findViewById<TextView>(R.id.tvBadgeCounter).text = item.badgeCounter.toString()
            // A count of 0 or below hides the badge. A count of 3 shows "3".
            itemView.findViewById<TextView>(R.id.tvBadgeCounter).visibility = if (item.badgeCounter <= 0) View.GONE else View.VISIBLE
        }
    }

    inner class HeaderItemViewHolder(itemView: View) : ViewHolder(itemView) {
        private val org = itemView.findViewById<TextView>(R.id.tvOrg)
        private val orgName = itemView.findViewById<TextView>(R.id.tvJob)
        private val role = itemView.findViewById<TextView>(R.id.tvRole)
        private val roleName = itemView.findViewById<TextView>(R.id.tvRoleName)
        override fun bind(item: DrawerItem) {
            item as HeaderItem
            // The organisation name goes into the view with id tvJob.
            orgName.text = item.orgName
            // The two captions are fixed literals, and only the names come from the item.
            org.text = "Организация"
            role.text = "Роль"
            roleName.text = item.roleName
        }
    }

    inner class ButtonItemViewHolder(itemView: View) : ViewHolder(itemView) {
        override fun bind(item: DrawerItem) {
            // The item is ignored, and the listener is set again on every bind.
            itemView.sos.setOnClickListener { onSosClicked() }
        }
    }

    // A BehaviorSubject keeps the latest value, starting at false, and hands it at once to any
    // later subscriber.
    fun enableDiscardRouteButton(enable : Boolean) {
        discardRouteButtonEnabled.onNext(enable)
    }


}
