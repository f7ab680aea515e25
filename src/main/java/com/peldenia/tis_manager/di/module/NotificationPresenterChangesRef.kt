/*
 * Captures the Changes type for Kodein lookups through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.Changes
import org.kodein.di.TypeReference

class NotificationPresenterChangesRef : TypeReference<Changes>()
