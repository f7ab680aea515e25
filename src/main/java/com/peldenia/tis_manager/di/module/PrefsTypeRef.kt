/*
 * Subclassing TypeReference keeps Prefs as a runtime type argument, used by
 * SplashPresenterProvider.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.util.Prefs

import org.kodein.di.TypeReference

internal class PrefsTypeRef : TypeReference<Prefs>()
