/*
 * Builds a new ChatPresenter each time its provider binding is retrieved. It pulls its three
 * dependencies from the container by untagged type lookup, turning each TypeReference subclass
 * into a token with TT.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.chat.ChatPresenter

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object ChatPresenterProvider : (NoArgBindingKodein<*>) -> ChatPresenter {
    /**
     * Each Instance call resolves through dkodein when the presenter is requested, so
     * ChatInteractor, UiConverter and Changes must all be bound in that container by then.
     */
    override fun invoke(kodein: NoArgBindingKodein<*>): ChatPresenter {
        // Argument order must match the ChatPresenter constructor: interactor, converter, then
        // Changes.
        return ChatPresenter(
            kodein.dkodein.Instance(tag = null, type = TT(ChatInteractorTypeRef())),
            kodein.dkodein.Instance(tag = null, type = TT(UiConverterTypeRef())),
            kodein.dkodein.Instance(tag = null, type = TT(ChangesTypeRef()))
        )
    }

}
