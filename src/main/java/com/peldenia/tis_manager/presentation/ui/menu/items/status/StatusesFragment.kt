/*
 * Status screen fragment: Moxy injects a StatusesPresenter obtained from Kodein, and once the view
 * exists the fragment sets up the hosting MenuActivity's drawer toggle and title, then fills the
 * view pager with the two status tabs. Tab titles come from StatusesAdapter, icons are set here,
 * and the list tab is selected first.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.status

import android.os.Bundle
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuFragment

import kotlinx.android.synthetic.main.fragment_statuses.*

import org.kodein.di.generic.instance

class StatusesFragment : BaseMenuFragment(), StatusesView {

    @InjectPresenter
    lateinit var presenter: StatusesPresenter

    // The presenter instance is resolved through Kodein
    @ProvidePresenter
    fun initPresenter(): StatusesPresenter {
        // The delegated lookup runs when result is read on the next line, so each call to this
        // method asks Kodein again.
        val result: StatusesPresenter by instance()
        return result
    }

    companion object {
        fun getInstance() = StatusesFragment()
    }

    override fun getLayoutId() = R.layout.fragment_statuses

    override fun getScreenType() = ScreenType.STATUS

    override fun getActualPresenter() = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the fragment is hosted by any other activity.
        val menuActivity = activity as MenuActivity
        menuActivity.addDrawerToggle()
        menuActivity.setTitle(menuActivity.getString(R.string.status_title_placeholder))

        initViewPager()
    }

    private fun initViewPager() {
        // If context is null no adapter is set, yet the tab setup below still runs against the
        // pager.
        context?.let { viewPager.adapter = StatusesAdapter(it, childFragmentManager) }
        // Tabs are rebuilt from the adapter's page titles here, so selection and icons have to be
        // applied after this call.
        tabLayout.setupWithViewPager(viewPager)
        // Index 1 is the list page in StatusesAdapter, so the screen opens on the list rather than
        // the map.
        tabLayout.getTabAt(1)?.select()

        tabLayout.getTabAt(0)?.setIcon(R.drawable.ic_tasks_map)
        tabLayout.getTabAt(1)?.setIcon(R.drawable.ic_tasks_list)
    }
}
