/*
 * Pager adapter for the status screen with two fixed pages: position 0 builds a map status
 * fragment and position 1 a status list fragment, each given an empty argument bundle. Page titles
 * come from string resources in the same order, and any other position throws with the
 * unexpected-page message.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.status

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.menu.items.status.statusList.StatusListFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.status.statusMap.MapStatusFragment

class StatusesAdapter(val context: Context, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Must match the cases in getItem and getPageTitle; a larger count would reach their throwing
     * else branch.
     */
    private val TAB_COUNT = 2
    /**
     * Each fragment that getItem creates is appended here, and getItem runs whenever the pager
     * asks for a page again.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                val mapStatusFragment = MapStatusFragment.getInstance()
                // An empty bundle still leaves the new fragment with non-null arguments.
                val args = Bundle()
                mapStatusFragment.arguments = args
                fragments.add(mapStatusFragment)
                mapStatusFragment
            }
            1 -> {
                val statusListFragment = StatusListFragment.getInstance()
                val args = Bundle()
                statusListFragment.arguments = args
                fragments.add(statusListFragment)
                statusListFragment
            }
            else -> throw Exception(context.getString(R.string.unexpected_page))
        }
    }

    override fun getCount(): Int {
        return TAB_COUNT
    }

    /**
     * The title list is rebuilt from resources on each call; position 0 takes the first entry and
     * 1 the last.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        val tabTitles = listOf(
            context.getString(R.string.statuses_map_title),
            context.getString(R.string.statuses_list_title)
        )
        return when (position) {
            0 -> tabTitles.first()
            1 -> tabTitles.last()
            else -> throw Exception(context.getString(R.string.unexpected_page))
        }
    }
}
