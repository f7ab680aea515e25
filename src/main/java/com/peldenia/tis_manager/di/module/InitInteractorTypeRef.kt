/*
 * Subclassing TypeReference keeps InitInteractor as a runtime type argument, used by
 * SplashPresenterProvider.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.InitInteractor

import org.kodein.di.TypeReference

internal class InitInteractorTypeRef : TypeReference<InitInteractor>()
