/*
 * Captures MoSensorsRepositoryImpl as a runtime Kodein type token by subclassing Kodein's
 * TypeReference.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.MoSensorsRepositoryImpl

import org.kodein.di.TypeReference

internal class MoSensorsRepositoryImplSingletonType : TypeReference<MoSensorsRepositoryImpl>()
