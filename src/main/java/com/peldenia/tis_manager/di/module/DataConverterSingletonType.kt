package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.DataConverter

import org.kodein.di.TypeReference

/**
 * This is the same DataConverter type as DataConverterBindType, so the two tokens compare equal.
 */
internal class DataConverterSingletonType : TypeReference<DataConverter>()
