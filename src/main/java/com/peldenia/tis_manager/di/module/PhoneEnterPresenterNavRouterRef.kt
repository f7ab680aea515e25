/*
 * NavRouter type token consumed by PhoneEnterPresenterProvider's second lookup.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import org.kodein.di.TypeReference

class PhoneEnterPresenterNavRouterRef : TypeReference<NavRouter>()
