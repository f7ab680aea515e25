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

    inner class presenterBinder : PresenterField<StatusesFragment>("presenter", null, StatusesPresenter::class.java) {
        override fun bind(target: StatusesFragment?, presenter: MvpPresenter<*>?) {
            // Throws if the supplied presenter is not a StatusesPresenter.
            val breed: StatusesPresenter = presenter as StatusesPresenter
            // Throws on a null target.
            target!!.presenter = breed
        }

        override fun providePresenter(delegated: StatusesFragment?): MvpPresenter<*> {
            // Presenter creation is delegated to initPresenter, so the instance comes from Kodein.
            return delegated!!.initPresenter()
        }
    }
}
