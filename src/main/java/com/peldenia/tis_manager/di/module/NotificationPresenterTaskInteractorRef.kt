/*
 * Captures the TaskInteractor type for Kodein lookups through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.TaskInteractor
import org.kodein.di.TypeReference

class NotificationPresenterTaskInteractorRef : TypeReference<TaskInteractor>()
