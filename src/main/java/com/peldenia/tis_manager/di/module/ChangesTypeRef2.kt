package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.Changes

import org.kodein.di.TypeReference

/**
 * Names the same Changes type as ChangesTypeRef, so lookups resolve the same binding.
 */
internal class ChangesTypeRef2 : TypeReference<Changes>()
