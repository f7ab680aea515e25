/*
 * Subclassing Kodein's TypeReference captures AuthRepository as a type token readable at runtime.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.repository.AuthRepository

import org.kodein.di.TypeReference

internal class AuthRepositoryBindType : TypeReference<AuthRepository>()
