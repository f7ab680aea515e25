/*
 * Captures the DataConverter type as a token for CarsListRepositoryFactory's Kodein lookup.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.DataConverter
import org.kodein.di.TypeReference

class CarsListRepositoryFactoryDataConverterRef : TypeReference<DataConverter>()
