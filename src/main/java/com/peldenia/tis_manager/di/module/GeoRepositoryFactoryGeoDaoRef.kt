/*
 * Captures the GeoDao type as a token for GeoRepositoryFactory's Kodein lookup.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.database.dao.GeoDao
import org.kodein.di.TypeReference

class GeoRepositoryFactoryGeoDaoRef : TypeReference<GeoDao>()
