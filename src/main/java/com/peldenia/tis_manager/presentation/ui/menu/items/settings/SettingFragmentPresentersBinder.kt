/*
 * Binds SettingFragment's single presenter field for Moxy. Moxy gets one PresenterField from
 * getPresenterFields, creates the presenter through providePresenter, which calls the fragment's
 * initPresenter, and stores it with bind.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `SettingFragment$$PresentersBinder` : PresenterBinder<SettingFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<SettingFragment>> {
        val list = ArrayList<PresenterField<SettingFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<SettingFragment>(
        "presenter", null, SettingPresenter::class.java
    ) {
        override fun bind(target: SettingFragment, presenter: MvpPresenter<*>) {
            // The cast holds as long as this field only receives presenters of
            // SettingPresenter::class.java.
            target.presenter = presenter as SettingPresenter
        }

        @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        override fun providePresenter(delegated: SettingFragment): MvpPresenter<*> =
            delegated.initPresenter()
    }
}
