/*
 * Settings screen inside the menu activity: it sets the activity's drawer toggle and toolbar
 * title, then fills a view pager with the two settings pages and links a tab bar to it. Moxy
 * creates the presenter through initPresenter and writes it into presenter, which
 * getActualPresenter then gives to the base fragment.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings

import android.os.Bundle
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.tabs.TabLayout
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuFragment
import com.peldenia.tis_manager.presentation.util.custom_view.MyViewPager

import org.kodein.di.generic.instance

class SettingFragment : BaseMenuFragment(), SettingView {

    @InjectPresenter
    lateinit var presenter: SettingPresenter

    /**
     * The by instance() delegate resolves when result is read on the return line.
     */
    @ProvidePresenter
    fun initPresenter(): SettingPresenter {
        // Presenter is resolved from the Kodein container of this fragment
        val result: SettingPresenter by instance()
        return result
    }

    /**
     * Uses the tasks layout, so that layout must contain the MyViewPager and tabLayout ids looked
     * up below.
     */
    override fun getLayoutId() = R.layout.fragment_tasks

    override fun getScreenType() = ScreenType.SETTING

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MenuActivity).apply {
            // The cast above needs a MenuActivity host; any other activity throws
            // ClassCastException.
            addDrawerToggle()
            title = getString(R.string.settings_toolbar)
        }
        initViewPager()
    }

    private fun initViewPager() {
        // The adapter is set only when a context exists; childFragmentManager keeps the pages
        // nested in this fragment.
        context?.let {
            requireView().findViewById<MyViewPager>(R.id.MyViewPager).apply {
                adapter = SettingAdapter(it, childFragmentManager)
            }
        }
        // setupWithViewPager builds the tabs from the adapter's page titles, so with no adapter
        // there are no tabs and the getTabAt calls below yield null and do nothing.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<MyViewPager>(R.id.MyViewPager))
        // Opens on the second page, the TIS settings.
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.select()
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.setIcon(R.drawable.ic_tasks_map)
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.setIcon(R.drawable.ic_tasks_list)
    }

    override fun getActualPresenter(): BasePresenter<*> = presenter

    companion object {
        /**
         * Each read builds a new fragment.
         */
        val instance: SettingFragment
            get() = SettingFragment()
    }
}
