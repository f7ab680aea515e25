/*
 * Prefs type token consumed by PhoneEnterPresenterProvider's fifth and last lookup.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.util.Prefs
import org.kodein.di.TypeReference

class PhoneEnterPresenterPrefsRef : TypeReference<Prefs>()
