/*
 * Declares a named Kodein module that tells a container how to build each domain interactor on
 * demand. Every binding is a provider, and each constructor argument is filled by instance(),
 * which looks up a binding for the parameter type Kotlin infers. Those dependencies must be bound
 * in the same container, or retrieving the interactor fails.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.domain.interactor.AuthInteractor
import com.peldenia.tis_manager.domain.interactor.CarPosInteractor
import com.peldenia.tis_manager.domain.interactor.CarsListInteractor
import com.peldenia.tis_manager.domain.interactor.ChatInteractor
import com.peldenia.tis_manager.domain.interactor.DateRangeInteractor
import com.peldenia.tis_manager.domain.interactor.GeoInteractor
import com.peldenia.tis_manager.domain.interactor.HistoryInteractor
import com.peldenia.tis_manager.domain.interactor.InitInteractor
import com.peldenia.tis_manager.domain.interactor.MonStatsInteractor
import com.peldenia.tis_manager.domain.interactor.MoSensorsInteractor
import com.peldenia.tis_manager.domain.interactor.NotificationInteractor
import com.peldenia.tis_manager.domain.interactor.OrgListInteractor
import com.peldenia.tis_manager.domain.interactor.RouteInteractor
import com.peldenia.tis_manager.domain.interactor.SosInteractor
import com.peldenia.tis_manager.domain.interactor.StatsInteractor
import com.peldenia.tis_manager.domain.interactor.TaskInteractor
import com.peldenia.tis_manager.domain.interactor.UpdatesInteractor
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

/**
 * The name identifies the module within the container, so importing it twice, or binding one of
 * these types elsewhere without allowing overrides, makes Kodein reject the container.
 */
fun interactorModule() = Kodein.Module("interactorModule") {

    // A provider runs its block on every retrieval, so each injection gets a new interactor and
    // callers share no state through it.
    bind<AuthInteractor>() with provider { AuthInteractor(instance()) }
    bind<GeoInteractor>() with provider { GeoInteractor(instance()) }
    bind<InitInteractor>() with provider { InitInteractor(instance()) }
    bind<SosInteractor>() with provider { SosInteractor(instance()) }
    bind<TaskInteractor>() with provider { TaskInteractor(instance()) }
    bind<MonStatsInteractor>() with provider { MonStatsInteractor(instance()) }
    // Each of the two instance() calls resolves its own dependency, by the type of the matching
    // constructor parameter.
    bind<StatsInteractor>() with provider { StatsInteractor(instance(), instance()) }
    bind<HistoryInteractor>() with provider { HistoryInteractor(instance(), instance()) }
    bind<OrgListInteractor>() with provider { OrgListInteractor(instance()) }
    // This constructor takes no arguments, so it depends on no other binding.
    bind<DateRangeInteractor>() with provider { DateRangeInteractor() }
    bind<NotificationInteractor>() with provider { NotificationInteractor(instance()) }
    bind<CarsListInteractor>() with provider { CarsListInteractor(instance()) }
    bind<MoSensorsInteractor>() with provider { MoSensorsInteractor(instance()) }
    bind<RouteInteractor>() with provider { RouteInteractor(instance()) }
    bind<ChatInteractor>() with provider { ChatInteractor(instance()) }
    bind<UpdatesInteractor>() with provider { UpdatesInteractor(instance()) }
    // The order of bindings does not matter, because provider blocks run only at retrieval, after
    // the container is built.
    bind<CarPosInteractor>() with provider { CarPosInteractor(instance()) }
}
