/*
 * In-memory state hub built on RxRelay. Each commit method pushes into a private relay, and the
 * public observables expose read-only views through hide(). Behavior relays replay their latest
 * value to new subscribers and start from defaults: empty lists, zero counts and an empty Optional
 * route. The screen relay is a PublishRelay, so a subscriber sees only screens committed after it
 * subscribes. clear resets route, tasks and both counts, but leaves screen, position and map tasks
 * as they are.
 */
package com.peldenia.tis_manager.presentation

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.peldenia.tis_manager.domain.entity.Position
import com.peldenia.tis_manager.domain.entity.Route
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiTask
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiTaskMap
import com.peldenia.tis_manager.presentation.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class Changes {
    private val screenRelay = PublishRelay.create<ScreenType>()
    /**
     * This relay has no default, so currentPosition emits nothing until the first commitPosition.
     */
    private val locationRelay = BehaviorRelay.create<Position>()
    private val tasksRelay = BehaviorRelay.createDefault<List<UiTask>>(emptyList())
    private val tasksRelayMap = BehaviorRelay.createDefault<List<UiTaskMap>>(emptyList())
    private val routeRelay = BehaviorRelay.createDefault<Optional<Route>>(Optional())
    private val notificationCountRelay = BehaviorRelay.createDefault<Int>(0)
    private val messageCountRelay = BehaviorRelay.createDefault<Int>(0)

    /**
     * Screen and position values are delivered on the Android main thread, while the count and
     * route streams emit on whichever thread called commit.
     */
    val currentScreen: Observable<ScreenType> = screenRelay.hide().observeOn(AndroidSchedulers.mainThread())
    val currentPosition: Observable<Position> = locationRelay.hide().observeOn(AndroidSchedulers.mainThread())
    val newNotificationsCount: Observable<Int> = notificationCountRelay.hide()
    val currentRoute: Observable<Optional<Route>> = routeRelay.hide()
    val newMessagesCount: Observable<Int> = messageCountRelay.hide()

    fun commitScreen(screenType: ScreenType) {
        screenRelay.accept(screenType)
    }

    fun commitPosition(currentPositionModel: Position) {
        locationRelay.accept(currentPositionModel)
    }

    /**
     * The value is read when this method is called, not at subscription, so a later commitTasks is
     * not seen by a Single that was already built.
     */
    fun getCurrentTasks(): Single<List<UiTask>> {
        return Single.just(tasksRelay.value)
    }

    fun getCurrentTasksMap(): Single<List<UiTaskMap>> {
        return Single.just(tasksRelayMap.value)
    }

    fun commitTasks(tasks: List<UiTask>) {
        tasksRelay.accept(tasks)
    }

    fun commitTasksMap(tasks: List<UiTaskMap>) {
        tasksRelayMap.accept(tasks)
    }

    fun commitNotificationCount(count: Int) {
        notificationCountRelay.accept(count)
    }

    fun commitRoute(route: Route?) {
        // A null route becomes an empty Optional, because RxRelay rejects null values.
        routeRelay.accept(Optional(route))
    }

    fun commitMessageCount(count: Int) {
        messageCountRelay.accept(count)
    }

    /**
     * Resets the state to the defaults the relays were created with.
     */
    fun clear() {
        commitRoute(null)
        commitTasks(emptyList())
        commitMessageCount(0)
        commitNotificationCount(0)
    }
}
