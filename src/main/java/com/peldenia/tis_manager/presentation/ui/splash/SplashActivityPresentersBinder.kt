/*
 * Binds SplashPresenter to SplashActivity for Moxy. It reports a single presenter field named
 * "presenter" with a null tag. Moxy calls providePresenter, which defers to the activity's
 * initPresenter, to create the presenter, and then bind to assign it to the activity's lateinit
 * field.
 */
package com.peldenia.tis_manager.presentation.ui.splash

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `SplashActivity$$PresentersBinder` : PresenterBinder<SplashActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<SplashActivity>> {
        val presenters = mutableListOf<PresenterField<SplashActivity>>()

        presenters.add(presenterBinder())

        return presenters
    }


    inner class presenterBinder : PresenterField<SplashActivity>(
        "presenter",
        null,
        SplashPresenter::class.java
    ) {
        override fun bind(target: SplashActivity, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy passes a presenter of any other type.
            target.presenter = (presenter as SplashPresenter)
        }

        override fun providePresenter(delegated: SplashActivity): MvpPresenter<*> {
            return delegated.initPresenter()
        }
    }
}
