/*
 * Declares listing routes and reporting a chosen route by its integer id; both calls emit once.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.Route
import io.reactivex.Single

interface RouteRepository {
  fun getRouteList(): Single<List<Route>>
  fun notifyRouteSelected(routeId: Int): Single<String>
}
