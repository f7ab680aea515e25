/*
 * Subclassing TypeReference keeps ApiService as a runtime type argument for Kodein lookups.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService

import org.kodein.di.TypeReference

internal class ApiServiceTypeRef : TypeReference<ApiService>()
