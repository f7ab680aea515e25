/*
 * Builds a Kodein module named "repoModule", with bindings supplied by RepoModuleInit.
 */
package com.peldenia.tis_manager.di.module

import org.kodein.di.Kodein

/**
 * Each call returns a new Module instance.
 */
fun repoModule(): Kodein.Module = Kodein.Module(name = "repoModule", init = RepoModuleInit)
