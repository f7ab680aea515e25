/*
 * Supplies the two pages of a ViewPager: position 0 is a map page from MapFragment.getInstance(),
 * and position 1 is a list page from CarsListFragment.getInstance(). getItem and getPageTitle
 * share the same position mapping, and getCount fixes it at 2. Any other position throws an
 * Exception whose message is the unexpected_page string. As a FragmentStatePagerAdapter, it is
 * asked for a page through getItem only when the pager has to create that fragment.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.map.MapFragment

class MonitoringAdapter(val context: Context, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private var fragments = mutableListOf<Fragment>()

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                val f = MapFragment.getInstance()
                f.arguments = Bundle()
                fragments.add(f)
                f
            }
            1 -> {
                val f = CarsListFragment.getInstance()
                f.arguments = Bundle()
                fragments.add(f)
                f
            }
            else -> throw Exception(context.getString(R.string.unexpected_page))
        }
    }

    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence? {
        // The titles are read from resources on every call, so they follow the context's current
        // configuration.
        val tabTitles = listOf(
            context.getString(R.string.tasks_map_title),
            context.getString(R.string.tasks_list_title)
        )
        return when (position) {
            0 -> tabTitles.first()
            1 -> tabTitles.last()
            else -> throw Exception(context.getString(R.string.unexpected_page))
        }
    }



}
