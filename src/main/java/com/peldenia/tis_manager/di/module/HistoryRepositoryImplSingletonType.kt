/*
 * Captures HistoryRepositoryImpl as a runtime Kodein type token through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.HistoryRepositoryImpl

import org.kodein.di.TypeReference

internal class HistoryRepositoryImplSingletonType : TypeReference<HistoryRepositoryImpl>()
