/*
 * Captures TaskRepository as a runtime Kodein type token through a TypeReference subclass.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.repository.TaskRepository

import org.kodein.di.TypeReference

internal class TaskRepositoryBindType : TypeReference<TaskRepository>()
