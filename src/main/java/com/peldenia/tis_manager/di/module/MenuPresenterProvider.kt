/*
 * Builds a MenuPresenter on every invoke by resolving a NavRouter and a TaskInteractor, in that
 * order, as untagged instances from the direct Kodein container.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.MenuPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object MenuPresenterProvider : (NoArgBindingKodein<*>) -> MenuPresenter {
    override fun invoke(factory: NoArgBindingKodein<*>): MenuPresenter {
        return MenuPresenter(
            factory.dkodein.Instance(
                TT(MenuPresenterNavRouterRef()),
                null
            ),
            factory.dkodein.Instance(
                TT(MenuPresenterTaskInteractorRef()),
                null
            )
        )
    }
}
