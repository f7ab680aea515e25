/*
 * Tells Moxy how to fill MonitoringFragment's presenter. getPresenterFields returns one field
 * keyed "presenter" for MonitoringPresenter. That field's providePresenter asks the fragment's
 * initPresenter for the instance, and its bind casts the presenter Moxy hands back and stores it
 * in the fragment's lateinit presenter property.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `MonitoringFragment$$PresentersBinder` : PresenterBinder<MonitoringFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<MonitoringFragment>> {
        val listPresenterFields = ArrayList<PresenterField<MonitoringFragment>>(1)
        listPresenterFields.add(presenterBinder())
        return listPresenterFields
    }

    inner class presenterBinder :
        PresenterField<MonitoringFragment>(
            "presenter",
            null,
            MonitoringPresenter::class.java
        ) {

        override fun bind(target: MonitoringFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MonitoringPresenter
        }

        override fun providePresenter(delegated: MonitoringFragment): MvpPresenter<*> {
            return delegated.initPresenter()
        }
    }
}
