/*
 * Captures DataConverter as a Kodein type token, the same type MonStatsConverterType and
 * NotificationConverterType capture.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.DataConverter

import org.kodein.di.TypeReference

internal class DataConverterBindType : TypeReference<DataConverter>()
