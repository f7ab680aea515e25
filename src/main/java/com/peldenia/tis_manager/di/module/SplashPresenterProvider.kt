/*
 * Builds a new SplashPresenter for its provider binding each time one is retrieved. It resolves
 * the InitInteractor and Prefs from the container by untagged type lookup.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.splash.SplashPresenter

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

//Splash
internal object SplashPresenterProvider : (NoArgBindingKodein<*>) -> SplashPresenter {
    override fun invoke(kodein: NoArgBindingKodein<*>): SplashPresenter {
        // Arguments follow the SplashPresenter constructor order, with InitInteractor first and
        // then Prefs. Both are resolved at call time, not when the binding is registered.
        return SplashPresenter(
            kodein.dkodein.Instance(tag = null, type = TT(InitInteractorTypeRef())),
            kodein.dkodein.Instance(tag = null, type = TT(PrefsTypeRef()))
        )
    }

}
