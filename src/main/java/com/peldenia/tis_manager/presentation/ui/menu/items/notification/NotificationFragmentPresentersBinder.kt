/*
 * Connects NotificationFragment to the com.arellomobile.mvp library through one presenter field,
 * named "presenter", with no tag and typed NotificationPresenter. The library gets the instance
 * from providePresenter, which calls the fragment's initPresenter, and then passes it to bind,
 * which stores it in the fragment's field.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.notification

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

open class `NotificationFragment$$PresentersBinder` : PresenterBinder<NotificationFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<NotificationFragment>> {
        // The capacity of 1 matches the single presenter field added below.
        val presenters = ArrayList<PresenterField<NotificationFragment>>(1)

        presenterBinder().let {
            presenters.add(it)
        }

        return presenters
    }

    inner class presenterBinder : PresenterField<NotificationFragment>(
        "presenter",
        null,
        NotificationPresenter::class.java) {

        override fun bind(target: NotificationFragment, presenter: MvpPresenter<*>) {
            // The cast throws if the library passes a presenter of any other type.
            target.presenter = presenter as NotificationPresenter
        }

        override fun providePresenter(delegated: NotificationFragment): MvpPresenter<*> {
            return delegated.initPresenter()
        }
    }

}
