/*
 * Moxy presenter binder for StatusesFragment: it exposes one presenter field, creates its
 * presenter through the fragment's initPresenter and assigns the result to the fragment's
 * presenter property.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.status

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `StatusesFragment$$PresentersBinder` : PresenterBinder<StatusesFragment>() {

    override fun getPresenterFields(): List<PresenterField<StatusesFragment>> {
        return ArrayList<PresenterField<StatusesFragment>>(1).apply {
            add(presenterBinder())
        }
    }

    /**
     * Registers the field under the name presenter with a null tag and StatusesPresenter as its
     * type.
     */
    inner class presenterBinder : PresenterField<StatusesFragment>("presenter", null, StatusesPresenter::class.java) {
        override fun bind(target: StatusesFragment?, presenter: MvpPresenter<*>?) {
            // Throws on a null target, or if the supplied presenter is not a StatusesPresenter.
            target!!.presenter = presenter as StatusesPresenter
        }

        override fun providePresenter(delegated: StatusesFragment?): MvpPresenter<*> {
            return delegated!!.initPresenter()
        }
    }
}
