/*
 * Hosts the monitoring screen, which is a tab layout over a view pager whose map and list pages
 * come from MonitoringAdapter. Moxy fills the presenter field through
 * MonitoringFragment$$PresentersBinder, which calls initPresenter to get the instance from Kodein.
 * Once the view exists, the fragment sets up the host activity's drawer toggle and title, then
 * wires the pager and tabs.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring

import android.os.Bundle
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuFragment

import kotlinx.android.synthetic.main.fragment_tasks.view.*

import org.kodein.di.generic.instance

class MonitoringFragment : BaseMenuFragment(), MonitoringView {

    companion object {
        fun getInstance() = MonitoringFragment()
    }

    override fun getScreenType(): ScreenType = ScreenType.MONITORING

    @InjectPresenter
    lateinit var presenter: MonitoringPresenter

    @ProvidePresenter
    fun initPresenter(): MonitoringPresenter {
        // Resolved lazily from the Kodein container
        val result: MonitoringPresenter by instance()
        return result
    }

    override fun getLayoutId(): Int = R.layout.fragment_tasks
    override fun getActualPresenter(): BasePresenter<*> = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the host is a MenuActivity; any other host fails here with a ClassCastException.
        val menu = activity as MenuActivity
        menu.addDrawerToggle()
        menu.title = menu.getString(R.string.monitoring_toolbar)
        initViewPager()

    }

    private fun initViewPager() {
        // The child fragment manager keeps the pages owned by this fragment. With no context, no
        // adapter is set, and the tab calls below find no tabs.
        context?.let { view!!.MyViewPager.adapter = MonitoringAdapter(it, childFragmentManager) }

        view!!.tabLayout.setupWithViewPager(view!!.MyViewPager)
        // Tab 1, the list page, is selected so it shows first instead of the map.
        view!!.tabLayout.getTabAt(1)?.select()

        // Icons are set only after setupWithViewPager, because that call rebuilds the tabs from
        // the adapter's titles.
        view!!.tabLayout.getTabAt(0)?.setIcon(R.drawable.ic_tasks_map)
        view!!.tabLayout.getTabAt(1)?.setIcon(R.drawable.ic_tasks_list)
    }

}
