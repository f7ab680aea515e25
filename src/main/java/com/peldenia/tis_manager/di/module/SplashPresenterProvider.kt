package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.InitInteractor
import com.peldenia.tis_manager.presentation.ui.splash.SplashPresenter
import com.peldenia.tis_manager.presentation.util.Prefs

import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

//Splash
internal object SplashPresenterProvider : (NoArgBindingKodein<*>) -> SplashPresenter {
    override fun invoke(p1: NoArgBindingKodein<*>): SplashPresenter {
        // Resolves the untagged InitInteractor and Prefs bindings. If either binding is absent,
        // the lookup throws and no SplashPresenter is built.
        return SplashPresenter((p1 as DKodeinAware).dkodein.Instance(tag = null, type = TT(
            InitInteractorTypeRef())) as InitInteractor, (p1 as DKodeinAware).dkodein.Instance(tag =
        null, type = TT(PrefsTypeRef())) as Prefs)
    }

}
