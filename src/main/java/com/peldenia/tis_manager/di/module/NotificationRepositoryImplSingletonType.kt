/*
 * Subclassing Kodein's TypeReference captures NotificationRepositoryImpl as a type token that can
 * be read at runtime.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.NotificationRepositoryImpl

import org.kodein.di.TypeReference

internal class NotificationRepositoryImplSingletonType : TypeReference<NotificationRepositoryImpl>()
