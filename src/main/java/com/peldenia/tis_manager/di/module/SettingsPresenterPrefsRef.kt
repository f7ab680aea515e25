/*
 * Captures the Prefs type for Kodein lookups through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.util.Prefs
import org.kodein.di.TypeReference

class SettingsPresenterPrefsRef : TypeReference<Prefs>()
