package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.ChatInteractor
import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiConverter
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.ChatPresenter

import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Builds a new ChatPresenter each time the provider binding is requested.
 */
internal object ChatPresenterProvider : (NoArgBindingKodein<*>) -> ChatPresenter {
    override fun invoke(p1: NoArgBindingKodein<*>): ChatPresenter {
        // Argument order must match the ChatPresenter constructor: interactor, converter, then
        // Changes. Each cast holds only while its TypeRef names the same type it is cast to.
        return ChatPresenter((p1 as DKodeinAware).dkodein.Instance(tag = null, type = TT(
            ChatInteractorTypeRef())) as ChatInteractor, (p1 as DKodeinAware).dkodein.Instance(tag
        = null, type = TT(UiConverterTypeRef())) as UiConverter, (p1 as DKodeinAware).dkodein.Instance
        (tag = null, type = TT(ChangesTypeRef())) as Changes)
    }

}
