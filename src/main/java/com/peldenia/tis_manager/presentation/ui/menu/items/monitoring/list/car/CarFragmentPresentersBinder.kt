/*
 * Tells Moxy that CarFragment has one presenter field. Moxy creates the presenter through the
 * fragment's own provider, then stores it back in the fragment.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

/**
 * Привязывает presenter к CarFragment для Moxy
 */
public class `CarFragment$$PresentersBinder` : PresenterBinder<CarFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<CarFragment>> {
        return mutableListOf<PresenterField<CarFragment>>().apply {
            this.add(
                presenterBinder()
            )
        }
    }

    public inner class presenterBinder : PresenterField<CarFragment>("presenter", null,
        CarPresenter::class.java) {
        public override fun bind(target: CarFragment, presenter: MvpPresenter<*>
        ) {
            // The cast throws if Moxy passes a presenter of another type.
            target.presenter = presenter as CarPresenter
        }

        public override fun providePresenter(delegated: CarFragment): MvpPresenter<*> =
            delegated.initPresenter()
    }
}
