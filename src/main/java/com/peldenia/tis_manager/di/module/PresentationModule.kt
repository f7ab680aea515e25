package com.peldenia.tis_manager.di.module

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

/**
 * Every presenter is built fresh on each retrieval, so none keeps state between screens. Factory
 * bindings need the caller to pass the Long or Holstory argument when retrieving. Each instance()
 * is resolved by type from the same container, so every constructor dependency must be bound in
 * another module or retrieval fails at runtime.
 */
val presenterModule: Kodein.Builder.() -> Unit = {
    bind() from provider { ShiftListPresenter(instance()) }
    bind() from provider { ShiftCountPresenter(instance()) }
    bind() from provider { ShiftEditPresenter(instance()) }
    bind() from provider { ShiftSearchPresenter(instance()) }
    bind() from factory { holstoryId: Long ->
        CreateShiftModalPresenter(holstoryId, instance(), instance(), instance())
    }
    bind() from factory { holstory: Holstory ->
        ShiftExportPresenter(holstory, instance(), instance(), instance())
    }
    bind() from provider { ShiftCountTimePresenter(instance()) }
    bind() from provider { DownloadPresenter(instance()) }
    bind() from provider { SalaryCalculatorPresenter(instance()) }
    bind() from provider { SalaryRatePresenter(instance()) }
    bind() from provider { CityListPresenter(instance()) }
    bind() from provider { HolstoryPresenter(instance()) }
    bind() from provider { HolstoryListPresenter(instance()) }
    bind() from provider { UserSettingsPresenter(instance()) }
    bind() from provider { ShiftSyncPresenter(instance()) }
    bind() from provider { MainPresenter(instance()) }
    bind() from provider { LoginPresenter(instance()) }
    bind() from provider { SplashPresenter(instance()) }
    bind() from provider { NotificationPresenter(instance()) }
    bind() from provider { ShiftConditionsPresenter(instance()) }
    bind() from factory { holstory: Holstory ->
        ShiftConditionsModalPresenter(holstory, instance(), instance())
    }
    bind() from factory { holstory: Holstory ->
        SpecialConditionsPresenter(holstory, instance(), instance())
    }
    bind() from provider { AddConditionsPresenter(instance()) }
}
