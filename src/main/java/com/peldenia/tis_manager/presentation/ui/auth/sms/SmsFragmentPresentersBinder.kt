/*
 * Binds the SmsFragment presenter field for Moxy. getPresenterFields returns a one-entry list
 * whose field builds the presenter through the fragment's initPresenter and then assigns it to the
 * fragment.
 */
package com.peldenia.tis_manager.presentation.ui.auth.sms

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class SmsFragmentPresentersBinder : PresenterBinder<SmsFragment>() {

    override fun getPresenterFields(): List<PresenterField<SmsFragment>> {
        val presenterFields = ArrayList<PresenterField<SmsFragment>>(1)


        presenterFields.add(
            PresenterFieldBinder()
        )

        return presenterFields
    }

    class PresenterFieldBinder: PresenterField<SmsFragment>(
            "presenter",
            null,
            SmsPresenter::class.java
    ) {
        override fun bind(target: SmsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared for SmsPresenter.
            target.presenter = presenter as SmsPresenter
        }

        /**
         * Delegates creation so that the phone argument and Kodein resolution stay in the
         * fragment.
         */
        override fun providePresenter(delegated: SmsFragment): MvpPresenter<*> =
                delegated.initPresenter()


    }
}
