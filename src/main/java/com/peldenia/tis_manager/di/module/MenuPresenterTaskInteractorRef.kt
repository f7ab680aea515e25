/*
 * Type token for TaskInteractor, resolved untagged inside MenuPresenterProvider.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.TaskInteractor
import org.kodein.di.TypeReference

class MenuPresenterTaskInteractorRef : TypeReference<TaskInteractor>()
