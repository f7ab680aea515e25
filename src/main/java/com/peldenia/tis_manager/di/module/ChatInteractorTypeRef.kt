/*
 * Subclassing TypeReference keeps ChatInteractor as a runtime type argument, which
 * ChatPresenterProvider wraps with TT.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.ChatInteractor

import org.kodein.di.TypeReference

internal class ChatInteractorTypeRef : TypeReference<ChatInteractor>()
