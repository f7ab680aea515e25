/*
 * Captures the CarsListInteractor type for Kodein lookups through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.CarsListInteractor
import org.kodein.di.TypeReference

class CarsListPresenterInteractorRef : TypeReference<CarsListInteractor>()
