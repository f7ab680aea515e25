/*
 * Tells Moxy how to create and inject StatsFragment's presenter: one PresenterField for the
 * presenter property, built through initPresenter and assigned back after a cast.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.stats

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

class `StatsFragment$$PresentersBinder` : PresenterBinder<StatsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<StatsFragment>> {
        val result: MutableList<PresenterField<StatsFragment>> = ArrayList(1)
        result.add(presenterBinder())
        return result
    }

    inner class presenterBinder() : PresenterField<StatsFragment>("presenter", null, StatsPresenter::class.java) {

        override fun bind(target: StatsFragment, presenter: MvpPresenter<*>) {
            // The cast is unchecked at compile time and throws ClassCastException if a different
            // presenter type arrives.
            target.presenter = presenter as StatsPresenter
        }

        override fun providePresenter(delegated: StatsFragment): MvpPresenter<*> {
            return delegated.initPresenter()
        }
    }
}
