package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.Route
import com.peldenia.tis_manager.domain.repository.RouteRepository
import io.reactivex.Single

class RouteRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : RouteRepository {
    override fun getRouteList(): Single<List<Route>> = apiService.getRouteList().map { dataConverter.toDomainRoutes(it) }

    /**
     * No scheduler is applied here, unlike markRead, so the subscriber's thread decides where the
     * request runs.
     */
    override fun notifyRouteSelected(routeId: Int): Single<String> =
        apiService.notifyRouteSelected(routeId).map { dataConverter.toDomainServerMessageValue(it) }
}
