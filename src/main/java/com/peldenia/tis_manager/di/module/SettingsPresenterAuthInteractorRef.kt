/*
 * Captures the AuthInteractor type for Kodein lookups through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.AuthInteractor
import org.kodein.di.TypeReference

class SettingsPresenterAuthInteractorRef : TypeReference<AuthInteractor>()
