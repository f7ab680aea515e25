/*
 * Tells the MVP library how to fill ChangePinFirstStepFragment's presenter field. There is one
 * entry, keyed by the field name with no tag; its presenter is built through the fragment's
 * initPresenter and assigned back by bind.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ChangePinFirstStepFragment$$PresentersBinder` : PresenterBinder<ChangePinFirstStepFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ChangePinFirstStepFragment>> {
        val presenters = ArrayList<PresenterField<ChangePinFirstStepFragment>>(1)

        presenters.add(presenterBinder())

        return presenters
    }

    inner class presenterBinder : PresenterField<ChangePinFirstStepFragment>(
            "presenter", null, ChangePinFirstStepPresenter::class.java) {

        override fun bind(target: ChangePinFirstStepFragment, presenter: MvpPresenter<*>) {
            // The cast expects the presenter built by providePresenter below.
            target.presenter = presenter as ChangePinFirstStepPresenter
        }

        override fun providePresenter(delegated: ChangePinFirstStepFragment): MvpPresenter<*> = delegated.initPresenter()
    }
}
