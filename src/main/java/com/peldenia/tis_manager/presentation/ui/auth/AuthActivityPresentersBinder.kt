/*
 * Connects AuthActivity's presenter field to the MVP framework: the framework asks the field for a
 * presenter, which comes from initPresenter, and then writes that instance back into the activity.
 */
package com.peldenia.tis_manager.presentation.ui.auth

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import java.util.ArrayList

class `AuthActivity$$PresentersBinder` : PresenterBinder<AuthActivity>() {

    inner class presenterBinder : PresenterField<AuthActivity>(
            "presenter", null, AuthPresenter::class.java) {

        override fun bind(target: AuthActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AuthPresenter
        }

        override fun providePresenter(delegated: AuthActivity): MvpPresenter<*> {
            return delegated.initPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<AuthActivity>> {
        // The capacity of 1 matches the single annotated presenter field.
        val list = ArrayList<PresenterField<AuthActivity>>(1)
        list.add(presenterBinder())
        return list
    }
}
