/*
 * Captures the OrgListInteractor type for Kodein lookups through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.OrgListInteractor
import org.kodein.di.TypeReference

class SettingsPresenterOrgListInteractorRef : TypeReference<OrgListInteractor>()
