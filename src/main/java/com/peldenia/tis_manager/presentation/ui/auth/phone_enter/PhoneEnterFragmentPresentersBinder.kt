/*
 * Tells Moxy how to fill PhoneEnterFragment's presenter field. getPresenterFields returns one
 * PresenterField. Its providePresenter builds the instance through the fragment's initPresenter,
 * and its bind casts the instance and assigns it to the fragment.
 */
package com.peldenia.tis_manager.presentation.ui.auth.phone_enter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

class `PhoneEnterFragment$$PresentersBinder` :
        PresenterBinder<PhoneEnterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<PhoneEnterFragment>> {
        val presenters = ArrayList<PresenterField<PhoneEnterFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<PhoneEnterFragment>("presenter", null, PhoneEnterPresenter::class.java) {
        override fun bind(target: PhoneEnterFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes any presenter other than a
            // PhoneEnterPresenter.
            target.presenter = presenter as PhoneEnterPresenter
        }

        override fun providePresenter(delegated: PhoneEnterFragment): MvpPresenter<*> {
            return delegated.initPresenter()
        }
    }

}
