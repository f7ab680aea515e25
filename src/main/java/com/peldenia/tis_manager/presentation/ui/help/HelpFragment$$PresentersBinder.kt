/*
 * Tells Moxy how to fill HelpFragment's presenter field. The single PresenterField in the returned
 * list gets its presenter from the fragment's initPresenter and assigns it back through bind.
 */
package com.peldenia.tis_manager.presentation.ui.help

import com.arellomobile.mvp.presenter.PresenterField

class `HelpFragment$$PresentersBinder` : com.arellomobile.mvp.PresenterBinder<HelpFragment>() {

    // Описание презентеров, которые присутствуют в фрагменте

    override fun getPresenterFields(): MutableList<com.arellomobile.mvp.presenter.PresenterField<HelpFragment>> {
        // Capacity 1 matches the one field added below.
        val presenters = java.util.ArrayList<PresenterField<HelpFragment>>(
            1
        )
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<HelpFragment>(
        "presenter",
        null,
        HelpPresenter::class.java
    ) {

        override fun bind(target: HelpFragment, presenter: com.arellomobile.mvp.MvpPresenter<*>) {
            target.presenter = presenter as HelpPresenter
        }

        override fun providePresenter(delegated: HelpFragment): com.arellomobile.mvp.MvpPresenter<*> = delegated.initPresenter()
    }
}
