/*
 * Subclassing Kodein's TypeReference captures AuthRepositoryImpl as a type token readable at
 * runtime.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.data.repositoryImpl.AuthRepositoryImpl

import org.kodein.di.TypeReference

internal class AuthRepositoryImplSingletonType : TypeReference<AuthRepositoryImpl>()
