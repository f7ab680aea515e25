package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.api.ApiService

import org.kodein.di.TypeReference

/**
 * Any ApiService token resolves the single untagged ApiService binding, whatever the class name.
 */
internal class ChatApiServiceType : TypeReference<ApiService>()
