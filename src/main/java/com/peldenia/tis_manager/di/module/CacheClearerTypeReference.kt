/*
 * Subclassing captures CacheClearer as a generic type that Kodein can read at runtime.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.util.CacheClearer
import org.kodein.di.TypeReference

class CacheClearerTypeReference : TypeReference<CacheClearer>()
