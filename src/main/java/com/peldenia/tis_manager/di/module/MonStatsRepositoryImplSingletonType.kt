/*
 * Captures MonStatsRepositoryImpl as a runtime Kodein type token by subclassing Kodein's
 * TypeReference.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.MonStatsRepositoryImpl

import org.kodein.di.TypeReference

internal class MonStatsRepositoryImplSingletonType : TypeReference<MonStatsRepositoryImpl>()
