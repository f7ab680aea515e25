/*
 * Lets Moxy find and fill SettingsFragment's presenter field. getPresenterFields returns a list
 * holding a single presenterBinder. Through it, Moxy creates the presenter with the fragment's
 * initPresenter and then assigns the result to the fragment's presenter property.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `SettingsFragment$$PresentersBinder`: PresenterBinder<SettingsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<SettingsFragment>> {
        val presenters: MutableList<PresenterField<SettingsFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }


    inner class presenterBinder : PresenterField<SettingsFragment>("presenter", null,
        SettingsPresenter::class.java) {

        override fun bind(target: SettingsFragment, presenter: MvpPresenter<*>) {
            // Sets the lateinit field; until bind runs, reading presenter throws
            // UninitializedPropertyAccessException.
            target.presenter = presenter as SettingsPresenter
        }

        override fun providePresenter(delegated: SettingsFragment): MvpPresenter<*> {
            // Delegates creation to the fragment, so the Kodein lookup in initPresenter decides
            // which instance is used.
            return delegated.initPresenter()
        }

    }
}
