/*
 * Wraps the route repository: it lists routes and decides whether a route selection must be
 * reported to the server, returning a changed flag plus a log text.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.Route
import com.peldenia.tis_manager.domain.repository.RouteRepository

import io.reactivex.Single

import kotlin.Pair

class RouteInteractor(
        private val routeRepository: RouteRepository
) {
    fun getAll(): Single<List<Route>> =
            routeRepository.getRouteList()

    fun notifyRouteSelected(currentRoute: Route?,
            newRoute: Route?
    ): Single<Pair<Boolean, String>> {
        // This uses whole-object equality, unlike the id check below, so a route with the same id
        // but other differing fields gives true without any notification.
        val routeChanged = currentRoute != newRoute
        return if (newRoute?.id != currentRoute?.id) {
            // A null new route is reported as NULL_ROUTE_ID; if both routes are null their ids
            // match and nothing is sent.
            routeRepository.notifyRouteSelected(newRoute?.id ?: NULL_ROUTE_ID)
                    .map {
                        Pair(
                                routeChanged,
                                "Notifying a route selected (id=${newRoute?.id})." +
                                        " Response: $it"
                        )
                    }
        } else {
            Single.just(
                    Pair(
                            routeChanged,
                            "Current (id=${currentRoute?.id}) and " +
                                    "new (id=${newRoute?.id}) routes are the same," +
                                    " no need to notify"
                    )
            )
        }
    }

    companion object {
        const val NULL_ROUTE_ID = 0
    }
}
