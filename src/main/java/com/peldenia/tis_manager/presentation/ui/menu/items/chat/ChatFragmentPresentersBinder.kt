/*
 * Tells Moxy which ChatFragment field holds its presenter. getPresenterFields returns one
 * descriptor, whose providePresenter builds the instance through the fragment's initPresenter and
 * whose bind writes it into the presenter field.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.chat

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

class `ChatFragment$$PresentersBinder` : PresenterBinder<ChatFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ChatFragment>> {
        // Capacity 1 matches the single presenter field.
        val presenters = ArrayList<PresenterField<ChatFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<ChatFragment>(
        "presenter",
        null,
        ChatPresenter::class.java
    ) {

        override fun bind(target: ChatFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ChatPresenter
        }

        override fun providePresenter(delegated: ChatFragment): MvpPresenter<*> =
            delegated.initPresenter()
    }

}
