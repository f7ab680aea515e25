/*
 * Captures the UiConverter type for Kodein lookups through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.entity.UiConverter
import org.kodein.di.TypeReference

class NotificationPresenterConverterRef : TypeReference<UiConverter>()
