/*
 * Connects PinEnterFragment's presenter field to Moxy through a single untagged PresenterField
 * named "presenter". That field creates the presenter by calling the fragment's initPresenter and,
 * on bind, casts it and assigns it back to the field.
 */
package com.peldenia.tis_manager.presentation.ui.auth.pin_enter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `PinEnterFragment$$PresentersBinder` :
    PresenterBinder<PinEnterFragment>() {
    inner class presenterBinder :
        PresenterField<PinEnterFragment>("presenter", null, PinEnterPresenter::class.java) {
        override fun bind(viewInstance: PinEnterFragment, presenter: MvpPresenter<*>) {
            viewInstance.presenter =
                presenter as PinEnterPresenter
        }

        override fun providePresenter(delegateInstance: PinEnterFragment): MvpPresenter<*> {
            return delegateInstance.initPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<PinEnterFragment>> {
        val presenters = ArrayList<PresenterField<PinEnterFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
