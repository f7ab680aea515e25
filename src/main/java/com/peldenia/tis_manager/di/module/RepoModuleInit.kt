package com.peldenia.tis_manager.di.module

import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.bindings.Singleton

/**
 * Runs when the module is imported. Each repository is keyed by its interface and built once, on
 * first retrieval.
 */
internal val RepoModuleInit = object : (Kodein.Builder) -> Unit {
    override fun invoke(kodein: Kodein.Builder) {
        with(kodein) {
            Bind(TT(AuthRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(AuthRepositoryImplSingletonType()), null, true, AuthRepositoryFactory)
            Bind(TT(CarPosRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(CarPosRepositoryImplSingletonType()), null, true, CarPosRepositoryFactory)
            Bind(TT(CarsListRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(CarsListRepositoryImplSingletonType()), null, true, CarsListRepositoryFactory)
            Bind(TT(ChatRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(ChatRepositoryImplSingletonType()), null, true, ChatRepositoryFactory)
            Bind(TT(GeoRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(GeoRepositoryImplSingletonType()), null, true, GeoRepositoryFactory)
            Bind(TT(MoSensorsRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(MoSensorsRepositoryImplSingletonType()), null, true, MoSensorsRepositoryFactory)
            Bind(TT(MonStatsListRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(MonStatsRepositoryImplSingletonType()), null, true, MonStatsRepositoryFactory)
            Bind(TT(NotificationRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(NotificationRepositoryImplSingletonType()), null, true, NotificationRepositoryFactory)
            Bind(TT(RouteRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(RouteRepositoryImplSingletonType()), null, true, RouteRepositoryFactory)
            Bind(TT(UpdatesRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(UpdatesRepositoryImplSingletonType()), null, true, UpdatesRepositoryFactory)
            Bind(TT(HistoryRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(HistoryRepositoryImplSingletonType()), null, true, ::historyRepositoryImplBinding)
            Bind(TT(InitRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(InitRepositoryImplSingletonType()), null, true, ::initRepositoryImplBinding)
            Bind(TT(OrgListRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(OrgRepositoryImplSingletonType()), null, true, ::orgRepositoryImplBinding)
            Bind(TT(SosRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(SosRepositoryImplSingletonType()), null, true, ::sosRepositoryImplBinding)
            Bind(TT(StatsRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(StatsRepositoryImplSingletonType()), null, true, ::statsRepositoryImplBinding)
            Bind(TT(TaskRepositoryBindType()), null, null) with Singleton(scope, contextType, TT(TaskRepositoryImplSingletonType()), null, true, ::taskRepositoryImplBinding)
            Bind(TT(DataConverterBindType()), null, null) with Singleton(scope, contextType, TT(DataConverterBindType()), null, true, DataConverterFactory)
        }
    }
}
