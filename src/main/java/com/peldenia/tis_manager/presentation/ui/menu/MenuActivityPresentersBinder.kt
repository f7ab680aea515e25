/*
 * Lets the MVP library fill MenuActivity's presenter field: it describes one field named presenter
 * with no tag, creates the instance through initPresenter and assigns it on bind.
 */
package com.peldenia.tis_manager.presentation.ui.menu

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `MenuActivity$$PresentersBinder` : PresenterBinder<MenuActivity>() {

    inner class presenterBinder : PresenterField<MenuActivity>(
            "presenter",
            null,
            MenuPresenter::class.java
    ) {

        override fun bind(delegated: MenuActivity, presenter: MvpPresenter<*>?) {
            // The cast holds because the field is declared with MenuPresenter's class.
            delegated.presenter = presenter as MenuPresenter
        }

        override fun providePresenter(delegated: MenuActivity): MvpPresenter<*> {
            return delegated.initPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<MenuActivity>> {
        // A capacity of 1 matches the activity's single presenter field.
        val result = ArrayList<PresenterField<MenuActivity>>(1)
        result.add(presenterBinder())
        return result
    }
}
