/*
 * Captures the NavRouter type for Kodein lookups through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import org.kodein.di.TypeReference

class ChangePinFirstStepPresenterRouterRef : TypeReference<NavRouter>()
