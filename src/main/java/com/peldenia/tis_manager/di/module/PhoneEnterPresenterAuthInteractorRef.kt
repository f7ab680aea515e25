/*
 * AuthInteractor type token consumed by PhoneEnterPresenterProvider's first lookup.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.AuthInteractor
import org.kodein.di.TypeReference

class PhoneEnterPresenterAuthInteractorRef : TypeReference<AuthInteractor>()
