/*
 * Runs a tracking service's background work: it turns incoming locations into positions, sends
 * them when online and keeps them in the database otherwise. It also polls for updates on a timer,
 * raising status-bar notifications, committing message counts and checking whether the route has
 * changed. Timers and the two subscription holders start in onStart and are released in onDestroy.
 * Connection changes stop and restart the update polling. The flags isConnected, sending,
 * hasSavedPosition and loggingOut are shared between the polling, sending and logout paths, and
 * they decide which branch each call takes.
 */
package com.peldenia.tis_manager.presentation.service

import android.location.Location

import com.peldenia.tis_manager.data.api.RestApiCodes
import com.peldenia.tis_manager.data.api.entity.exception.ApiException
import com.peldenia.tis_manager.domain.entity.Notification
import com.peldenia.tis_manager.domain.entity.Position
import com.peldenia.tis_manager.domain.entity.Route
import com.peldenia.tis_manager.domain.entity.Updates
import com.peldenia.tis_manager.domain.interactor.AuthInteractor
import com.peldenia.tis_manager.domain.interactor.GeoInteractor
import com.peldenia.tis_manager.domain.interactor.NotificationInteractor
import com.peldenia.tis_manager.domain.interactor.RouteInteractor
import com.peldenia.tis_manager.domain.interactor.UpdatesInteractor
import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiConverter
import com.peldenia.tis_manager.presentation.util.Optional
import com.peldenia.tis_manager.presentation.util.Prefs
import com.peldenia.tis_manager.presentation.util.debugLogErrorSubscribe
import com.peldenia.tis_manager.presentation.util.ioToMain
import com.peldenia.tis_manager.presentation.util.logE
import com.peldenia.tis_manager.presentation.util.logErrorSubscribe
import com.peldenia.tis_manager.presentation.util.subscribeOnIo

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

import java.io.IOException
import java.util.Collections
import java.util.concurrent.TimeUnit

import timber.log.Timber

class UpdatesPresenter(
    private val changes: Changes,
    private val uiConverter: UiConverter,
    private val geoInteractor: GeoInteractor,
    private val routeInteractor: RouteInteractor,
    private val authInteractor: AuthInteractor,
    private val notificationInteractor: NotificationInteractor,
    private val updatesInteractor: UpdatesInteractor,
    private val service: UpdatesService,
    private val prefs: Prefs
) {

    /**
     * Read only when a send fails with Forbidden, to decide whether the auth screen is opened
     * before the service stops.
     */
    var isAppInForeground = true

    /**
     * Holds every subscription except the update polling, which is kept apart so connectivity
     * changes can stop and restart it alone.
     */
    private val disposable = CompositeDisposable()

    /**
     * Running number given to each converted location, starting at 0. onLocationChanged and the
     * task-removal path also use it, so queued positions need not carry consecutive numbers.
     */
    private var index = 0L
    // Filled on the main thread and the io thread alike, so every use holds its lock.
    private val pendingPositions: MutableList<Position> = Collections.synchronizedList(mutableListOf())

    fun onStart() {
        // Positions left unsent from earlier runs are queued, so the next successful trySend
        // includes them.
        geoInteractor.getUnsentPosition()
            .subscribeOnIo()
            .logErrorSubscribe {
                pendingPositions.addAll(it)
            }
            .run {
                disposable += this
            }
        disposable += Observable.interval(POSITION_CHECK_TIME, TimeUnit.SECONDS)
            .map {
                service.checkPosition()
            }
            .ioToMain()
            .subscribe()
        disposable += Observable.interval(SAVE_TO_FILE_TIME, TimeUnit.MINUTES)
            .ioToMain()
            .logErrorSubscribe {
                service.saveToFile()
            }
        subscribeForUpdates()
    }

    private var updatesDisposable: Disposable? = null
    private var loggingOut = false

    private fun subscribeForUpdates() {
        // The first request fires at once and later ones every 60 seconds. While logging out an
        // empty value is emitted instead, and a failed request is logged and mapped to empty, so
        // one error does not end the polling.
        updatesDisposable = Observable.interval(0, UPDATES_REQUEST_TIME, TimeUnit.SECONDS)
            .flatMap {
                if (loggingOut) {
                    Observable.just(Optional<Updates>())
                } else {
                    updatesInteractor.get()
                        .map { Optional(it) }
                        .toObservable()
                        .onErrorReturn {
                            it.logE()
                            Optional<Updates>()
                        }
                }
            }
            .ioToMain()
            .subscribe {
                it.value?.run {
                    // Plain list equality is used, so the same notifications in the same order are
                    // skipped. handledNotifications lives only in memory, so the first poll of a
                    // new presenter treats every notification as new.
                    if (newNotifications != handledNotifications) {
                        // List difference, e.g. new [a, b, c] minus handled [a, b] shows only c.
                        val notShownNotifications = newNotifications - handledNotifications
                        uiConverter.toStatusBarNotifications(notShownNotifications)
                            .forEach(service::showNotification)
                        notificationInteractor.saveNewNotifications(notShownNotifications)
                        changes.commitNotificationCount(notShownNotifications.size)
                        handledNotifications = newNotifications
                    }
                    // The last route, or null for an empty list, is checked on every poll, even
                    // when the notifications are unchanged.
                    handleNewRoute(routes.lastOrNull())
                    changes.commitMessageCount(messageCount)
                    // The message notification is shown again on every poll while the count stays
                    // positive.
                    if (messageCount > 0) {
                        service.showNewMessageNotification()
                    }
                }
            }
    }

    private var handledNotifications: List<Notification> = listOf()

    private fun handleNewRoute(newRoute: Route?) {
        // Only the first current route is taken. If none arrives before an error, it is treated as
        // no route. The interactor decides whether the route changed, and it is committed only
        // then.
        disposable += changes.currentRoute
            .firstOrError()
            .onErrorReturn {
                Optional<Route>()
            }
            .flatMap {
                routeInteractor.notifyRouteSelected(it.value, newRoute)
            }
            .ioToMain()
            .logErrorSubscribe { (routeChanged, message) ->
                if (routeChanged) {
                    changes.commitRoute(newRoute)
                }
                Timber.d(message)
            }
    }

    /**
     * Set after a database save, so the next send also reloads saved positions.
     */
    private var hasSavedPosition = false
    private var isConnected = false
    /**
     * Allows one send at a time; positions that arrive meanwhile wait in the queue.
     */
    private var sending = false

    fun onNewPosition(locations: List<Location>) {
        // Positions are handled only when this preference holds the string "true".
        if (prefs.getCoordinate() == "true") {
            trySend(locations)
        }
    }

    private fun trySend(locations: List<Location>) {
        val newPositions = locations.map(::toPosition)
        // New positions are always queued first. For example, three locations arriving during a
        // send stay queued until a later trySend, such as one from onConnectionChanged(true).
        pendingPositions.addAll(newPositions)
        if (sending) return
        if (isConnected && !loggingOut) {
            sending = true
            // Gathers the loaded and queued positions, so the success and error handlers act on
            // exactly what was sent.
            val unsent = mutableListOf<Position>()
            disposable += geoInteractor.run {
                (if (hasSavedPosition) {
                    getUnsentPosition().doOnSuccess {
                        // Cleared as soon as the saved positions are read. On failure,
                        // saveUnsentPositions sets it again.
                        hasSavedPosition = false
                    }
                } else {
                    Single.just(emptyList())
                })
                    .map {
                        unsent.addAll(it)
                        // The copy and the clear happen under one lock, so no position added
                        // between them is lost.
                        synchronized(pendingPositions) {
                            unsent.addAll(pendingPositions)
                            pendingPositions.clear()
                        }
                        // Logs only this call's locations, not the ones loaded from the database
                        // or queued earlier.
                        PositionLogger.save(
                            locations.map { Triple(it.latitude, it.longitude, it.time) },
                            PositionLogger.SaveMode.TO_SEND
                        )
                        unsent
                    }
                    .flatMap {
                        sendPositions(it)
                    }
            }
                .ioToMain()
                .doAfterTerminate {
                    sending = false
                }
                .subscribe({
                    PositionLogger.save(
                        unsent.map { Triple(it.lat, it.lon, it.timeStamp) },
                        PositionLogger.SaveMode.SENT
                    )
                }) { throwable ->
                    saveUnsentPositions(unsent)
                    // An IOException marks the presenter offline, so later calls take the saving
                    // branch until connectivity returns. Forbidden stops the service, opening auth
                    // first only in the foreground. Other API codes keep running, and any non-API
                    // error stops the service.
                    if (throwable is IOException) {
                        isConnected = false
                    } else {
                        PositionLogger.registerSendPositionFail(throwable)
                        if (throwable is ApiException) {
                            if (throwable.code == RestApiCodes.Forbidden.code) {
                                if (isAppInForeground) {
                                    service.openAuth()
                                }
                                service.stop()
                            }
                        } else {
                            service.stop()
                        }
                    }
                }
        } else {
            // Offline or logging out: this call's positions are taken back out of the queue and
            // saved. Positions queued before stay in the queue.
            pendingPositions.removeAll(newPositions)
            saveUnsentPositions(newPositions)
        }
    }

    /**
     * Altitude and bearing are truncated to Int, and speed is converted, e.g. 10 m/s becomes 36
     * km/h.
     */
    private fun toPosition(location: Location): Position =
        Position(
            index++,
            location.latitude,
            location.longitude,
            location.altitude.toInt(),
            location.speed.toKmPerHour(),
            location.time,
            location.bearing.toInt()
        )

    // Converts m/s to km/h
    private fun Float.toKmPerHour() = (this * 3.6).toInt()

    private fun saveUnsentPositions(positions: List<Position>) {
        geoInteractor
            .saveUnsentPosition(positions)
            .subscribeOnIo()
            .debugLogErrorSubscribe {
                hasSavedPosition = true
                Timber.d("Successfully saved position to DB")
            }
    }

    fun onLocationChanged(newLocation: Location) {
        // Uses an index number as well, though the position is only committed, not sent.
        changes.commitPosition(toPosition(newLocation))
    }

    fun onConnectionChanged(isConnected: Boolean) {
        this.isConnected = isConnected
        if (isConnected) {
            // Polling restarts only if the old subscription was disposed. The empty trySend then
            // flushes the queue and saved positions.
            updatesDisposable?.run {
                if (isDisposed) {
                    subscribeForUpdates()
                }
            }
            trySend(emptyList())
        } else {
            updatesDisposable?.dispose()
        }
    }

    private var hasSentLastKnownLocation = false

    fun onAppTaskRemoved(lastKnownLocation: Location?) {
        // Sends the last location if one exists, then logs out. loggingOut is set on subscribe,
        // which halts polling requests and sending. The service stops after success or error, but
        // the flag is set only on success.
        disposable += (lastKnownLocation?.let {
            geoInteractor.run {
                sendPositions(listOf(toPosition(it)))
                    .map { }
            }
        } ?: Single.just(Unit))
            .run {
                flatMapCompletable {
                    authInteractor.logOut()
                }
                    .doOnSubscribe { loggingOut = true }
                    .doAfterTerminate { service.stop() }
            }
            .ioToMain()
            .logErrorSubscribe { hasSentLastKnownLocation = true }
    }

    fun onDestroy(lastKnownLocation: Location?) {
        // Without a confirmed send from onAppTaskRemoved, the last location is saved for a later
        // run.
        if (!hasSentLastKnownLocation && lastKnownLocation != null) {
            saveUnsentPositions(listOf(toPosition(lastKnownLocation)))
        }
        disposable.dispose()
        updatesDisposable?.dispose()
    }

    companion object {
        /**
         * Seconds between position checks; saves run every 10 minutes and update requests every 60
         * seconds.
         */
        private const val POSITION_CHECK_TIME = 30L
        private const val SAVE_TO_FILE_TIME = 10L
        private const val UPDATES_REQUEST_TIME = 60L
    }
}
