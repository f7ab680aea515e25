/*
 * Captures InitRepositoryImpl as a runtime Kodein type token through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.InitRepositoryImpl

import org.kodein.di.TypeReference

internal class InitRepositoryImplSingletonType : TypeReference<InitRepositoryImpl>()
