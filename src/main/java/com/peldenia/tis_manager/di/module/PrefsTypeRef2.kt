package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.util.Prefs

import org.kodein.di.TypeReference

/**
 * Names the same Prefs type as PrefsTypeRef, so lookups resolve the same binding.
 */
internal class PrefsTypeRef2 : TypeReference<Prefs>()
