/*
 * Builds a DrawerPresenter on every invoke from three untagged dependencies resolved by type
 * through the direct Kodein container, one Instance call per constructor argument.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.drawer.DrawerPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object DrawerPresenterProvider : (NoArgBindingKodein<*>) -> DrawerPresenter {
    override fun invoke(factory: NoArgBindingKodein<*>): DrawerPresenter {
        // Arguments go in Changes, Prefs, NavRouter order to match DrawerPresenter's parameters.
        return DrawerPresenter(
            factory.dkodein.Instance(
                TT(DrawerPresenterChangesRef()),
                null
            ),
            factory.dkodein.Instance(
                TT(DrawerPresenterPrefsRef()),
                null
            ),
            factory.dkodein.Instance(
                TT(DrawerPresenterNavRouterRef()),
                null
            )
        )
    }
}
