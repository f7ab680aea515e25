/*
 * Builds an AuthPresenter on every invoke from two dependencies pulled out of the direct Kodein
 * container by type.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.auth.AuthPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object AuthPresenterProvider : (NoArgBindingKodein<*>) -> AuthPresenter {
    override fun invoke(factory: NoArgBindingKodein<*>): AuthPresenter {
        // A null tag matches only untagged bindings, and a missing binding makes Kodein throw.
        return AuthPresenter(
            factory.dkodein.Instance(
                TT(NavRouterTypeRef()),
                null
            ),
            factory.dkodein.Instance(
                TT(CacheClearerTypeReference()),
                null
            )
        )
    }
}
