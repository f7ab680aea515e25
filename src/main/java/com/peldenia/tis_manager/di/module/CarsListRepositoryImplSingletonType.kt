/*
 * Captures CarsListRepositoryImpl as a runtime Kodein type token through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.CarsListRepositoryImpl

import org.kodein.di.TypeReference

internal class CarsListRepositoryImplSingletonType : TypeReference<CarsListRepositoryImpl>()
