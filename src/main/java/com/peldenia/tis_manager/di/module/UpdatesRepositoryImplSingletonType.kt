/*
 * Captures UpdatesRepositoryImpl as a runtime Kodein type token through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.UpdatesRepositoryImpl

import org.kodein.di.TypeReference

internal class UpdatesRepositoryImplSingletonType : TypeReference<UpdatesRepositoryImpl>()
