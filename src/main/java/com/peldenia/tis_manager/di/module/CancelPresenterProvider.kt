/*
 * Builds a CancelPresenter from two dependencies looked up in Kodein plus the caller's request id.
 * Its Int parameter matches the shape of a Kodein factory binding.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel.CancelPresenter
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

internal object CancelPresenterProvider : (BindingKodein<out Any>, Int) -> CancelPresenter {

    override fun invoke(kodein: BindingKodein<out Any>, requestId: Int): CancelPresenter {
        // Each instance() call takes its type from the constructor parameter it fills, and throws
        // if Kodein has no such binding.
        return CancelPresenter(
                kodein.instance(),
                kodein.instance(),
                requestId
        )
    }

}
