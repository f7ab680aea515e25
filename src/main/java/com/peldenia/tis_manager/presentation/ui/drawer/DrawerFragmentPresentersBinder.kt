/*
 * A hand-written Moxy binder for DrawerFragment. It declares the single presenter field, gets the
 * instance from the fragment's initPresenter, and writes it back into the fragment's lateinit
 * field.
 */
package com.peldenia.tis_manager.presentation.ui.drawer

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

// Moxy locates this binder by its class name
class `DrawerFragment$$PresentersBinder` : PresenterBinder<DrawerFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<DrawerFragment>> {
        // A capacity of 1 matches the single presenter field.
        return ArrayList<PresenterField<DrawerFragment>>(1).apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<DrawerFragment>(
        "presenter",
        null,
        DrawerPresenter::class.java
    ) {
        override fun bind(target: DrawerFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below always returns a DrawerPresenter.
            target.presenter = presenter as DrawerPresenter
        }

        override fun providePresenter(delegated: DrawerFragment): MvpPresenter<*> {
            return delegated.initPresenter()
        }
    }

}
