package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import org.kodein.di.TypeReference

/**
 * Subclassing keeps NavRouter in the supertype signature, so the generic type survives erasure at
 * runtime.
 */
class NavRouterTypeReference : TypeReference<NavRouter>()
