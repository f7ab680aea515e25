/*
 * Captures the ApiService type as a token for GeoRepositoryFactory's Kodein lookup.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import org.kodein.di.TypeReference

class GeoRepositoryFactoryApiServiceRef : TypeReference<ApiService>()
