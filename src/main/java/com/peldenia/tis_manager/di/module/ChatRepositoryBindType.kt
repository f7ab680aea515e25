/*
 * Captures ChatRepository as a runtime Kodein type token through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.repository.ChatRepository

import org.kodein.di.TypeReference

internal class ChatRepositoryBindType : TypeReference<ChatRepository>()
