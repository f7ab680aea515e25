/*
 * InitInteractor type token consumed by PhoneEnterPresenterProvider's third lookup.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.InitInteractor
import org.kodein.di.TypeReference

class PhoneEnterPresenterInitInteractorRef : TypeReference<InitInteractor>()
