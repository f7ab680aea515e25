/*
 * Pager adapter with exactly two pages: app settings at position 0 and TIS settings at position 1,
 * with matching tab titles. FragmentStatePagerAdapter calls getItem whenever it needs a page, and
 * each call makes a new fragment with an empty Bundle as arguments. Any other position throws in
 * both getItem and getPageTitle.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.SettingsFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis.SettingsTisFragment

class SettingAdapter(
    val context: Context,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {

    /**
     * Grows by one on every getItem call, including repeat calls for a position whose page the
     * pager recreates.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()

    override fun getItem(position: Int): Fragment {
        return with(position) {
            when (this) {
                0 -> {
                    SettingsFragment.getInstance().also {
                        val bundle = Bundle()
                        it.arguments = bundle
                        fragments.add(it)
                    }
                }
                1 -> {
                    SettingsTisFragment.getInstance().also {
                        val bundle = Bundle()
                        it.arguments = bundle
                        fragments.add(it)
                    }
                }
                else -> throw Exception(context.getString(R.string.unexpected_page))
            }
        }
    }

    /**
     * Must stay equal to the number of branches in getItem and getPageTitle, because other
     * positions throw.
     */
    override fun getCount(): Int = 2

    /**
     * Position 0 takes the first title and 1 the last; the list is rebuilt from resources on each
     * call.
     */
    override fun getPageTitle(position: Int): CharSequence {
        val tabTitles: List<String> = listOf(
            context.getString(R.string.settings_app),
            context.getString(R.string.settings_tis)
        )

        return when (position) {
            0 -> tabTitles.first()
            1 -> tabTitles.last()
            else -> throw Exception(context.getString(R.string.unexpected_page))
        }
    }
}
