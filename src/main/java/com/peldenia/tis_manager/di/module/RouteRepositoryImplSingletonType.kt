/*
 * Captures RouteRepositoryImpl as a runtime Kodein type token through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.RouteRepositoryImpl

import org.kodein.di.TypeReference

internal class RouteRepositoryImplSingletonType : TypeReference<RouteRepositoryImpl>()
