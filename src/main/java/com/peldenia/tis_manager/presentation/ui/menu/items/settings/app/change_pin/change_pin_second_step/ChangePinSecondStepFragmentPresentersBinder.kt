/*
 * Lets Moxy fill ChangePinSecondStepFragment's presenter property. getPresenterFields lists that
 * one field, providePresenter builds the presenter through the fragment's initPresenter, and bind
 * writes it back into the fragment.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ChangePinSecondStepFragment$$PresentersBinder` : PresenterBinder<ChangePinSecondStepFragment>() {
    override fun getPresenterFields(): List<PresenterField<ChangePinSecondStepFragment>> {
        val presenters: MutableList<PresenterField<ChangePinSecondStepFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<ChangePinSecondStepFragment>(
            "presenter",
            null,
            ChangePinSecondStepPresenter::class.java
    ) {
        override fun bind(target: ChangePinSecondStepFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns initPresenter's
            // ChangePinSecondStepPresenter; any other presenter type would throw
            // ClassCastException.
            target.presenter = presenter as ChangePinSecondStepPresenter
        }

        override fun providePresenter(delegated: ChangePinSecondStepFragment): MvpPresenter<*> {
            return delegated.initPresenter()
        }
    }
}
