/*
 * Subclassing TypeReference keeps NavRouter as a runtime type argument for Kodein lookups.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.router.NavRouter

import org.kodein.di.TypeReference

internal class NavRouterTypeRef : TypeReference<NavRouter>()
