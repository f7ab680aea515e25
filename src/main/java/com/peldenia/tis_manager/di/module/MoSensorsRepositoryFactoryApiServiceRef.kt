/*
 * Captures the ApiService type as a token for MoSensorsRepositoryFactory's Kodein lookup.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import org.kodein.di.TypeReference

class MoSensorsRepositoryFactoryApiServiceRef : TypeReference<ApiService>()
