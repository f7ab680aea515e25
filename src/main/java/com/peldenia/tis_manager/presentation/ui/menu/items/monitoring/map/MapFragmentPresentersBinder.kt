/*
 * Lets Moxy create and inject MapFragment's presenter field. It reports a single field named
 * "presenter" of type CarsListPresenter with no tag. The presenter comes from the fragment's own
 * initPresenter and is assigned straight into that field.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.map

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListPresenter

class `MapFragment$$PresentersBinder` : PresenterBinder<MapFragment>() {

    override fun getPresenterFields() = listOf(
            presenterBinder()
    )

    inner class presenterBinder
        : PresenterField<MapFragment>("presenter", null, CarsListPresenter::class.java) {

        override fun bind(target: MapFragment, presenter: MvpPresenter<*>?) {
            // The cast holds as long as Moxy passes the instance made by providePresenter below.
            target.presenter = presenter as CarsListPresenter
        }

        override fun providePresenter(delegated: MapFragment): MvpPresenter<*> {
            return delegated.initPresenter()
        }
    }
}
