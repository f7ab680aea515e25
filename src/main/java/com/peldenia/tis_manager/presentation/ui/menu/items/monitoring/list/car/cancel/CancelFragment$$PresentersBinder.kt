/*
 * Tells the MVP delegate how to fill CancelFragment's presenter field. getPresenterFields returns
 * a one-element list holding presenterBinder. Its providePresenter gets a new instance from the
 * fragment's initPresenter, and its bind casts the presenter it is handed and stores it in the
 * fragment.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `CancelFragment$$PresentersBinder` : PresenterBinder<CancelFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<CancelFragment>> {
        return java.util.ArrayList<PresenterField<CancelFragment>>(1).apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<CancelFragment>("presenter",
                                                                 null, CancelPresenter::class.java) {

        override fun bind(target: CancelFragment,
                          presenter: MvpPresenter<*>) {
            target.presenter = presenter as CancelPresenter
        }

        override fun providePresenter(delegated: CancelFragment): MvpPresenter<*> {
            return delegated.initPresenter()
        }
    }
}
