/*
 * Tells the MVP library how to fill SosFragment's presenter field. Its single PresenterField entry
 * asks the fragment's initPresenter for the instance and then writes it back into the fragment's
 * presenter property as a SosPresenter.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.sos

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

class `SosFragment$$PresentersBinder` : PresenterBinder<SosFragment>() {
    inner class presenterBinder : PresenterField<SosFragment>(
        "presenter",
        null,
        SosPresenter::class.java
    ) {
        /**
         * The cast expects the instance that providePresenter returned, so a presenter of any
         * other type throws ClassCastException.
         */
        override fun bind(target: SosFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SosPresenter
        }

        override fun providePresenter(delegated: SosFragment): MvpPresenter<*> = delegated.initPresenter()
    }

    override fun getPresenterFields(): List<PresenterField<SosFragment>> {
        return ArrayList<PresenterField<SosFragment>>(1).apply {
            add(presenterBinder())
        }
    }
}
