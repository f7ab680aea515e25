/*
 * Captures ApiService as a type token for PhoneEnterPresenterProvider lookups.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService
import org.kodein.di.TypeReference

class PhoneEnterPresenterApiServiceRef : TypeReference<ApiService>()
