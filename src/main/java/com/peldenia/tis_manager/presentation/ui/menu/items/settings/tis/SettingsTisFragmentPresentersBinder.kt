/*
 * Tells Moxy how to create and attach the single presenter of SettingsTisFragment: the field named
 * presenter, with no tag, of type SettingsTisPresenter. providePresenter asks the fragment's
 * initPresenter for the instance, and bind stores it into the fragment's lateinit presenter field.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

class `SettingsTisFragment$$PresentersBinder` : PresenterBinder<SettingsTisFragment>() {
    override fun getPresenterFields(): List<PresenterField<SettingsTisFragment>> {
        val presenters = ArrayList<PresenterField<SettingsTisFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<SettingsTisFragment>("presenter",null, SettingsTisPresenter::class.java) {

        /**
         * Both methods throw if given a null fragment, because of the non-null assertions.
         */
        override fun bind(target: SettingsTisFragment?, presenter: MvpPresenter<*>?) {
            target!!.presenter = presenter as SettingsTisPresenter
        }

        override fun providePresenter(delegated: SettingsTisFragment?): MvpPresenter<*> {
            return delegated!!.initPresenter()
        }
    }
}
