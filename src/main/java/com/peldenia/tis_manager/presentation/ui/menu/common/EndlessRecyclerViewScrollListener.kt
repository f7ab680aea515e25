/*
 * Asks a subclass to load more items when a linear list is scrolled to within visibleThreshold
 * items of its end, or of its start when reversed. Each onScrolled compares the adapter's item
 * count with the last one recorded. The loading flag stays set after a request until that count
 * grows, so a request fires at most once per batch of new items.
 */
package com.peldenia.tis_manager.presentation.ui.menu.common

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int = 5,
    private val reversed: Boolean = false
) : RecyclerView.OnScrollListener() {
    private var previousTotalItemCount: Int = 0
    private var loading = true

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount

        // A shrinking count, as after a refresh, lowers the baseline. An empty list also sets
        // loading, so the next nonzero count counts as fresh data.
        if (totalItemCount < previousTotalItemCount) {
            previousTotalItemCount = totalItemCount

            if (totalItemCount == 0) {
                loading = true
            }
        }

        // For example, previous 20 and now 40 means the requested page arrived, so requests may
        // fire again.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        if (!loading) {
            if (reversed) {
                if (layoutManager.findFirstVisibleItemPosition() - visibleThreshold < 0) {
                    onLoadMore()
                    loading = true
                }
            } else {
                // For example, last visible 36, threshold 5 and total 40 gives 41 > 40, which
                // triggers a request.
                if (layoutManager.findLastVisibleItemPosition() + visibleThreshold > totalItemCount) {
                    onLoadMore()
                    loading = true
                }
            }
        }
    }

    abstract fun onLoadMore()
}
