/*
 * Captures the NotificationInteractor type for Kodein lookups through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.NotificationInteractor
import org.kodein.di.TypeReference

class NotificationPresenterInteractorRef : TypeReference<NotificationInteractor>()
