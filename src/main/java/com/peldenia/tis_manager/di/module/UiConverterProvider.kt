/*
 * Wraps a single dependency resolved from Kodein in a UiConverter. It is shaped as a binding body
 * that takes no argument.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.entity.UiConverter
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object UiConverterProvider: (NoArgBindingKodein<*>) -> UiConverter {

    override fun invoke(kodein: NoArgBindingKodein<*>): UiConverter {
        // Every invoke call constructs a new UiConverter.
        return UiConverter(kodein.instance())
    }

}
