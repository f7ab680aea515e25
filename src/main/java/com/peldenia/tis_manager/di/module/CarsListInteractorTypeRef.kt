/*
 * Subclassing TypeReference keeps CarsListInteractor as a runtime type argument for Kodein
 * lookups.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.CarsListInteractor

import org.kodein.di.TypeReference

internal class CarsListInteractorTypeRef : TypeReference<CarsListInteractor>()
