/*
 * Captures the ApiService type for Kodein lookups through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import org.kodein.di.TypeReference

class CarsListPresenterServiceRef : TypeReference<ApiService>()
