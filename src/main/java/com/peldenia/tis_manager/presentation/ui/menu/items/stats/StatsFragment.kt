/*
 * Shows statistics for a chosen period in the menu screen, with today, week and month selected by
 * three radio buttons. Requests to StatsPresenter come from the radio clicks, from the refresh
 * menu item and from onViewStateRestored. The fragment keeps no period field of its own, so each
 * of these paths reads which radio button is checked. The StatsView methods at the end fill the
 * text views and set the radio backgrounds.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.stats

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuFragment
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiStatistics
import com.peldenia.tis_manager.presentation.util.ResourceManager
import com.peldenia.tis_manager.presentation.util.providePresenter

import kotlinx.android.synthetic.main.fragment_stats.*

import org.kodein.di.generic.instance

class StatsFragment : BaseMenuFragment(), StatsView {
    /**
     * Resolved lazily by Kodein on first access; used only to pick the radio backgrounds.
     */
    private val resourceManager: ResourceManager by instance()

    /**
     * Set by Moxy through the generated binder, which gets it from initPresenter; reading it
     * before binding throws UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: StatsPresenter

    companion object {
        fun getInstance() = StatsFragment()
    }

    override fun getLayoutId() = R.layout.fragment_stats

    override fun getMenuId() = R.menu.refresh

    override fun getScreenType() = ScreenType.STATS

    @ProvidePresenter
    fun initPresenter(): StatsPresenter = providePresenter()

    override fun getActualPresenter(): BasePresenter<*> = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MenuActivity).also {
            it.addDrawerToggle()
            it.setTitle(it.getString(R.string.stats_toolbar))
        }
        // Listeners are set after super, once the synthetic radio views exist.
        setOnClickListeners()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs on every view creation, once a recreated view has its checked filter back, and
        // requests that filter: today on a new view.
        when {
            radioWeek.isChecked -> presenter.requestStatsForWeek()
            radioMonth.isChecked -> presenter.requestStatsForMonth()
            else -> presenter.requestStatsForToday()
        }
    }

    private fun setOnClickListeners() {
        radioToday.setOnClickListener { presenter.requestStatsForToday() }
        radioWeek.setOnClickListener { presenter.requestStatsForWeek() }
        radioMonth.setOnClickListener { presenter.requestStatsForMonth() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Refresh repeats the request for the checked filter; if none is checked, no branch
        // matches and nothing is requested.
        if (item.itemId == R.id.refresh) {
            when {
                radioToday.isChecked -> presenter.requestStatsForToday()
                radioWeek.isChecked -> presenter.requestStatsForWeek()
                radioMonth.isChecked -> presenter.requestStatsForMonth()
            }
        }
        // Returns super's result even when refresh was handled, so the item is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun showStats(stats: UiStatistics) {
        tvPlannedDistance.text = stats.shiftDistance
        tvActualDistance.text = stats.requestDistance
        tvRatioDistance.text = stats.distanceRatio
        tvPlannedTime.text = stats.shiftTime
        tvActualTime.text = stats.requestTime
        tvRatioTime.text = stats.timeRatio
    }

    override fun showDateRange(range: String) {
        tvDateRange.text = range
    }

    /**
     * Recomputes all three backgrounds from isChecked, so the previously selected button goes back
     * to the unselected drawable.
     */
    override fun highlightSelectedFilter() {
        listOf(radioToday, radioWeek, radioMonth).forEach {
            it.background = resourceManager.getDrawable(if (it.isChecked) R.drawable.ic_filter_radio_selected else R.drawable.ic_filter_radio_unselected)
        }
    }
}
