/*
 * Subclassing TypeReference keeps UiConverter as a runtime type argument, used by
 * ChatPresenterProvider.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.entity.UiConverter

import org.kodein.di.TypeReference

internal class UiConverterTypeRef : TypeReference<UiConverter>()
