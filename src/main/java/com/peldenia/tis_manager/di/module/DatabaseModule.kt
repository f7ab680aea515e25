/*
 * Builds a Kodein module that opens the app database from the given context and binds its geo DAO
 * as a singleton.
 */
package com.peldenia.tis_manager.di.module

import android.content.Context

import com.peldenia.tis_manager.data.database.AppDatabase

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

fun databaseModule(context: Context) = Kodein.Module("databaseModule") {

    // Opened eagerly when the module's bindings are registered, not lazily on the first DAO
    // request.
    val database = AppDatabase.newInstance(context)

    bind() from singleton { database.geoDao() }

}
