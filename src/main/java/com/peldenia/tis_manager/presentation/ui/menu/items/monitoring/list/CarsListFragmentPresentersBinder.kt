/*
 * Binds CarsListFragment's presenter field for Moxy. The one PresenterField obtains a
 * CarsListPresenter through the fragment's initPresenter and writes it into the lateinit field,
 * casting it back from the generic MvpPresenter.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `CarsListFragment$$PresentersBinder` : PresenterBinder<CarsListFragment>() {
    override fun getPresenterFields() = listOf(presenterBinder())

    inner class presenterBinder : PresenterField<CarsListFragment>("presenter", null, CarsListPresenter::class.java) {
        override fun bind(target: CarsListFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as CarsListPresenter
        }

        override fun providePresenter(delegated: CarsListFragment): MvpPresenter<*> {
            return delegated.initPresenter()
        }
    }
}
