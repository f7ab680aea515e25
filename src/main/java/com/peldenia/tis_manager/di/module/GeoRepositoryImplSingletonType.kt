/*
 * Captures GeoRepositoryImpl as a runtime Kodein type token through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.GeoRepositoryImpl

import org.kodein.di.TypeReference

internal class GeoRepositoryImplSingletonType : TypeReference<GeoRepositoryImpl>()
