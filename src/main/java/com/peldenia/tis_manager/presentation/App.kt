/*
 * Application class that builds the Kodein dependency graph and, in debug builds, turns on
 * developer tooling. Kodein.lazy defers building the container until a binding is first requested.
 * The app and database modules receive applicationContext, and the other modules take no
 * arguments.
 */
package com.peldenia.tis_manager.presentation

import android.os.StrictMode
import androidx.multidex.MultiDexApplication
import com.facebook.stetho.Stetho
import com.peldenia.tis_manager.BuildConfig
import com.peldenia.tis_manager.di.module.appModule
import com.peldenia.tis_manager.di.module.databaseModule
import com.peldenia.tis_manager.di.module.interactorModule
import com.peldenia.tis_manager.di.module.navigationModule
import com.peldenia.tis_manager.di.module.netModule
import com.peldenia.tis_manager.di.module.presenterModule
import com.peldenia.tis_manager.di.module.repoModule
import io.palaima.debugdrawer.timber.data.LumberYard
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import timber.log.Timber

class App : MultiDexApplication(), KodeinAware {
  override val kodein = Kodein.lazy {
    import(appModule(applicationContext))
    import(databaseModule(applicationContext))
    import(netModule())
    import(repoModule())
    import(navigationModule())
    import(presenterModule())
    import(interactorModule())
  }

  override fun onCreate() {
    super.onCreate()
    // Stetho, the Timber trees and the StrictMode policy are set up only when BuildConfig.DEBUG is
    // true, so release builds skip all of this.
    if (BuildConfig.DEBUG) {
      Stetho.initializeWithDefaults(this)
      val lumberYard = LumberYard.getInstance(this)
      lumberYard.cleanUp()
      Timber.plant(lumberYard.tree())
      // Two trees are planted, so each Timber call is sent to both the LumberYard tree and
      // DebugTree.
      Timber.plant(Timber.DebugTree())
      // No detect calls are added to the builder, so this VM policy enables no detections.
      StrictMode.setVmPolicy(
        StrictMode.VmPolicy.Builder()
          .build()
      )
    }
  }
}
