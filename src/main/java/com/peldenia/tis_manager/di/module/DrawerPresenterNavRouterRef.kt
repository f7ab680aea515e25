/*
 * Type token for NavRouter, used by DrawerPresenterProvider's direct Kodein lookup.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import org.kodein.di.TypeReference

class DrawerPresenterNavRouterRef : TypeReference<NavRouter>()
