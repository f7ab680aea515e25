/*
 * Builds a named Kodein module that binds the given Context and app-wide helpers as singletons,
 * each created once on first request, with constructor arguments resolved by type through
 * instance().
 */
package com.peldenia.tis_manager.di.module

import android.content.Context
import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.util.CacheClearer
import com.peldenia.tis_manager.presentation.util.Prefs
import com.peldenia.tis_manager.presentation.util.ResourceManager
import com.peldenia.tis_manager.presentation.util.compass.Compass
import com.peldenia.tis_manager.presentation.util.permission.PermissionHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

fun appModule(app: Context) = Kodein.Module("appModule") {
    // Binding the Context explicitly lets other bindings obtain it via instance().
    bind<Context>() with singleton { app }
    bind() from singleton { ResourceManager(instance()) }
    bind() from singleton { PermissionHelper() }
    bind() from singleton { Compass(instance()) }
    bind() from singleton { Prefs(instance()) }
    bind() from singleton { Changes() }
    // The three instance() arguments resolve by type when CacheClearer is first requested, so
    // matching bindings must exist in the container.
    bind() from singleton { CacheClearer(instance(), instance(), instance()) }
}
