/*
 * Captures the Changes type so Kodein can look it up untagged.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.Changes
import org.kodein.di.TypeReference

class DrawerPresenterChangesRef : TypeReference<Changes>()
