/*
 * Subclassing TypeReference keeps Changes as a runtime type argument for Kodein lookups.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.Changes

import org.kodein.di.TypeReference

internal class ChangesTypeRef : TypeReference<Changes>()
