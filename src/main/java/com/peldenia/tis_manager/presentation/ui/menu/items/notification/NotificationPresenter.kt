/*
 * Pages notifications into a cached list and renders copies of it. onNeedForNotifications fetches
 * chunks starting at the cache size, marks them read, converts them to UI items and appends them.
 * After onViewStarted, each new-notifications count triggers a fetch of that many from offset
 * zero, and the results are prepended to the cache. A click marks cached items read and loads task
 * info, and a flag makes onViewResumed push the updated list.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.notification

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.domain.entity.Notification
import com.peldenia.tis_manager.domain.interactor.NotificationInteractor
import com.peldenia.tis_manager.domain.interactor.TaskInteractor
import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiConverter
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiNotification
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.util.ioToMain
import com.peldenia.tis_manager.presentation.util.logE
import com.peldenia.tis_manager.presentation.util.logErrorSubscribe
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber

@InjectViewState
class NotificationPresenter(
    private val notificationInteractor: NotificationInteractor,
    private val uiConverter: UiConverter,
    private val navRouter: NavRouter,
    private val taskInteractor: TaskInteractor,
    private val changes: Changes
) : BaseMenuPresenter<NotificationView>() {

    companion object {
        /**
         * Page size: with 15 items cached, the next request asks for offset 15, count 15.
         */
        private const val DEFAULT_LOAD_CHUNK_SIZE = 15
    }

    /**
     * Set by a click and cleared by onViewResumed, so only the first resume after a click
     * re-renders.
     */
    private var notificationClicked: Boolean = false

    /**
     * Its size is the paging offset; the view only receives toList() snapshots of it.
     */
    private val currentNotifications = mutableListOf<UiNotification>()

    override fun onFirstViewAttach() {
        notificationClicked = false
        onNeedForNotifications()
    }

    fun onNeedForNotifications() {
        disposable += notificationInteractor.getNotifications(
            currentNotifications.size,
            DEFAULT_LOAD_CHUNK_SIZE
        )
            .doOnSuccess(this::markRead)
            .map(uiConverter::toUiNotifications)
            .ioToMain()
            .baseHandleLoading()
            .baseHandleErrorSubscribe { notifications ->
                currentNotifications += notifications
                viewState.showNotifications(currentNotifications.toList())
            }
    }

    /**
     * Runs inside doOnSuccess before conversion; the load does not wait for its result, and its
     * errors are only logged.
     */
    fun markRead(notifications: List<Notification>) {
        notificationInteractor.markRead(notifications).logErrorSubscribe { Timber.d(it) }
    }

    fun onNotificationClick(taskId: Int, taskNumber: Int) {
        // Cached items are replaced by read copies here, on the main thread that also fills the
        // list; the shown list keeps the old items, so the re-render in onViewResumed diffs them.
        notificationClicked = true
        disposable += Completable.fromAction {
            currentNotifications.indices.forEach {
                currentNotifications[it] = currentNotifications[it].copy(read = true)
            }
        }.subscribe()
        // The success handler is empty; this call only drives loading and error handling.
        disposable += taskInteractor.getFullInfoAboutTask(taskId)
            .ioToMain()
            .baseHandleLoading()
            .baseHandleErrorSubscribe {
            }
    }

    override fun onViewStarted() {
        disposable += changes
            .newNotificationsCount
            // ignore the count emitted on subscription
            .skip(1)
            // counts are committed on the main thread, so loading shows from here until the fetch ends
            .doOnNext { viewState.showLoading() }
            .flatMap {
                // A count of 3 fetches the three newest from offset 0; zero yields an empty list,
                // which still hides loading and re-renders.
                if (it > 0) notificationInteractor
                    .getNotifications(0, it)
                    .doOnSuccess(this::markRead)
                    .toObservable()
                else
                    Observable.just(emptyList<Notification>())
            }.map(uiConverter::toUiNotifications)
            .ioToMain()
            .doOnNext { viewState.hideLoading() }
            .subscribe({
                // Prepended so new items stay on top; this also shifts the next page offset by
                // their count.
                currentNotifications.addAll(0, it)
                if (it.isNotEmpty()) viewState.scrollToTop()
                viewState.showNotifications(currentNotifications.toList())
            }, {
                // An error ends this subscription, so later counts are not observed until
                // onViewStarted subscribes again.
                viewState.hideLoading()
                it.logE()
            })
    }

    fun onViewResumed() {
        if (notificationClicked) {
            notificationClicked = false
            viewState.showNotifications(currentNotifications.toList())
        }
    }
}
