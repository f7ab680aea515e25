/*
 * AuthInteractor type token feeding SmsPresenterFactory's first constructor argument.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.AuthInteractor
import org.kodein.di.TypeReference

class SmsPresenterAuthInteractorRef : TypeReference<AuthInteractor>()
