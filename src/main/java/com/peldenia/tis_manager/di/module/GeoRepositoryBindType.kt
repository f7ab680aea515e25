/*
 * Captures GeoRepository as a runtime Kodein type token through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.repository.GeoRepository

import org.kodein.di.TypeReference

internal class GeoRepositoryBindType : TypeReference<GeoRepository>()
