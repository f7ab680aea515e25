/*
 * Each call builds a new Kodein module named "presenterModule", whose bindings come from
 * PresenterModuleInit.
 */
package com.peldenia.tis_manager.di.module

import org.kodein.di.Kodein

fun presenterModule(): Kodein.Module {
    return Kodein.Module("presenterModule", init = PresenterModuleInit)
}
