/*
 * Captures DataConverter as a Kodein type token, the same type DataConverterBindType captures.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.DataConverter

import org.kodein.di.TypeReference

internal class MonStatsConverterType : TypeReference<DataConverter>()
