/*
 * Captures ChatRepositoryImpl as a runtime Kodein type token through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.ChatRepositoryImpl

import org.kodein.di.TypeReference

internal class ChatRepositoryImplSingletonType : TypeReference<ChatRepositoryImpl>()
