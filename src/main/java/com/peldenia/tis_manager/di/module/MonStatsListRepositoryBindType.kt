/*
 * Captures MonStatsListRepository as a runtime Kodein type token by subclassing Kodein's
 * TypeReference.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.repository.MonStatsListRepository

import org.kodein.di.TypeReference

internal class MonStatsListRepositoryBindType : TypeReference<MonStatsListRepository>()
