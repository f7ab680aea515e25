/*
 * Captures the MonStatsInteractor type for Kodein lookups through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.MonStatsInteractor
import org.kodein.di.TypeReference

class SettingsTisPresenterMonStatsInteractorRef : TypeReference<MonStatsInteractor>()
