/*
 * Shows CarsInfoResponse items as rows of a RecyclerView. ListAdapter diffs each new list with
 * DIFF_CALLBACK and rebinds only rows it finds changed. onCreateViewHolder inflates
 * item_cars_list, and onBindViewHolder passes the current item to ViewHolder.bind. bind picks the
 * vehicle icon from icon and the status image from state, then fills the text fields. A tap reads
 * the item at the row's current position and passes its fields to the constructor callback.
 */
package com.peldenia.tis_manager.presentation.ui.menu.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.data.api.entity.response.CarsInfoResponse

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The callback receives idMO, classMO, moUid and driver, in that order. driver is passed as "" when
 * it is null.
 */
class CarsListAdapter(val onItemClickListener: (idMO: Int, classMO: String, moUid: String, driver: String) -> Unit) :
    ListAdapter<CarsInfoResponse, CarsListAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Shared by all adapter instances, since it holds no state.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CarsInfoResponse>() {
            override fun areItemsTheSame(
                oldItem: CarsInfoResponse,
                newItem: CarsInfoResponse
            ): Boolean {
                // Rows are the same item when idAt matches even if other fields differ;
                // areContentsTheSame then decides whether to rebind.
                return oldItem.idAt == newItem.idAt
            }

            override fun areContentsTheSame(
                oldItem: CarsInfoResponse,
                newItem: CarsInfoResponse
            ): Boolean {
                // Relies on CarsInfoResponse's equals; any difference it reports rebinds that row
                // with the new data.
                return oldItem == newItem
            }
        }
    }

    /**
     * Looks up each child view once per inflated row; bind then only sets values on these cached
     * views.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: MaterialCardView = itemView.findViewById(R.id.cvTaskLayout)
        val carType: ImageView = itemView.findViewById(R.id.ivCarType)
        val tsModel: TextView = itemView.findViewById(R.id.tvTSModel)
        val tsNumber: TextView = itemView.findViewById(R.id.tvTSNumber)
        val atNumber: TextView = itemView.findViewById(R.id.tvATNumber)
        val connectionAT: TextView = itemView.findViewById(R.id.tvConnectionAT)
        val addressAT: TextView = itemView.findViewById(R.id.tvAddressAT)
        val connectionStatus: ImageView = itemView.findViewById(R.id.ivATStatus)
        var driver: TextView = itemView.findViewById(R.id.tvTsDriver)

        init {
            itemView.setOnClickListener {
                // The item is looked up by adapterPosition at click time, so the click uses the
                // row's data after list updates, not the data from first binding. A row being laid
                // out or removed has no position.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (getItem(adapterPosition).driver == null) {
                    onItemClickListener.invoke(
                        getItem(adapterPosition).idMO,
                        getItem(adapterPosition).classMO,
                        getItem(adapterPosition).moUid,
                        ""
                    )
                } else {
                    // Every getItem call in this listener uses the same position during one click,
                    // so all arguments come from one item.
                    getItem(adapterPosition).driver?.let { driverName ->
                        onItemClickListener.invoke(
                            getItem(adapterPosition).idMO,
                            getItem(adapterPosition).classMO,
                            getItem(adapterPosition).moUid,
                            driverName
                        )
                    }
                }
            }
        }

        fun bind(carsInfoResponse: CarsInfoResponse) {
            // Every branch sets alpha 1 and stroke width 2, so a recycled row is reset whatever
            // the icon; only the image differs. For example, "dump-truck" shows ic_truck, while
            // "ship" shows ic_car.
            when (carsInfoResponse.icon) {
                "truck-crane" -> {
                    carType.setImageResource(R.drawable.ic_truck)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }
                "shuttle-van" -> {
                    carType.setImageResource(R.drawable.ic_shuttle)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }
                "mobile" -> {
                    carType.setImageResource(R.drawable.ic_mobile_phone)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }
                "dump-truck" -> {
                    carType.setImageResource(R.drawable.ic_truck)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }
                "car" -> {
                    carType.setImageResource(R.drawable.ic_car)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }
                "ship" -> {
                    carType.setImageResource(R.drawable.ic_car)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }
                "truck" -> {
                    carType.setImageResource(R.drawable.ic_truck)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }
                "concrete-mixer-truck" -> {
                    carType.setImageResource(R.drawable.ic_truck)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }
                "truck-moving" -> {
                    carType.setImageResource(R.drawable.ic_truck)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }


                else -> {
                    // Any unlisted icon string, including an empty one, shows ic_car.
                    carType.setImageResource(R.drawable.ic_car)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }
            }

            // Only these three exact strings set connectionStatus. Any other state clears the
            // image, so a recycled row does not keep the previous car's status.
            when (carsInfoResponse.state) {
                "нет связи с АТ" -> {
                    connectionStatus.setImageResource(R.drawable.ic_task_status_not_started)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }
                "движется" -> {
                    connectionStatus.setImageResource(R.drawable.ic_task_status_done)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }
                "стоит" -> {
                    connectionStatus.setImageResource(R.drawable.ic_task_status_in_work)
                    cardView.alpha = 1f
                    cardView.strokeWidth = 2
                }
                else -> connectionStatus.setImageDrawable(null)
            }
            // moUid is both shown here and passed to the click callback.
            tsNumber.text = carsInfoResponse.moUid
            tsModel.text = carsInfoResponse.nameMO
            // Prefixes the code, so atCode 17 shows as "AT: 17".
            atNumber.text = "AT: ${carsInfoResponse.atCode}"
            // Joins state and teleTime with a comma and space, so state "стоит" and teleTime T
            // show as "стоит, T"; teleTime is printed as it comes.
            connectionAT.text = "${carsInfoResponse.state}, ${carsInfoResponse.teleTime}"
            // Joins lat and lon with a comma and no space, so 55.7 and 37.6 show as "55.7,37.6".
            addressAT.text = "${carsInfoResponse.lat},${carsInfoResponse.lon}"
            // driver may be null, as the click handler checks. TextView shows a null text as
            // empty, so a recycled row does not keep the previous driver.
            driver.text = carsInfoResponse.driver
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the layout params from the item layout.
        val v = inflater.inflate(R.layout.item_cars_list, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads from the list most recently handed to submitList, after diffing.
        holder.bind(getItem(position))
    }

    private fun Long.toDate(): String {
        val sdf = SimpleDateFormat("dd.MM.yyyy / HH:mm", Locale.getDefault())
        return sdf.format(this)
    }
}
