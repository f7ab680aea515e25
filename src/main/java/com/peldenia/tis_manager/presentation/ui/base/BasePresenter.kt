/*
 * Ties Rx subscriptions to the view lifecycle and turns failures into view error commands.
 * Subscriptions added to disposable are cleared when the view stops and disposed for good when the
 * presenter is destroyed. The subscribe helpers send every error to handleError, which maps it to
 * one of the BaseView error commands.
 */
package com.peldenia.tis_manager.presentation.ui.base

import com.arellomobile.mvp.MvpPresenter
import com.peldenia.tis_manager.data.api.entity.exception.ApiException
import com.peldenia.tis_manager.presentation.util.logD

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.io.IOException

abstract class BasePresenter<View : BaseView> : MvpPresenter<View>(){

    protected val disposable = CompositeDisposable()

    open fun onViewStarted() {}

    open fun onViewStopped() {
        // clear, not dispose, keeps the composite usable, so subscriptions made on the next start
        // can still be added.
        disposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose, anything added to the composite is disposed at once.
        disposable.dispose()
    }

    open fun onErrorDismiss() {
        viewState.hideError()
    }

    protected open fun handleError(t: Throwable) {
        t.logD()
        // Example: an IOException from a dropped connection shows the no-connection message, and
        // any other error that is not an ApiException falls back to the generic one.
        when (t) {
            is ApiException -> viewState.showError(t.message)
            is IOException -> viewState.showNoConnectionError()
            else -> viewState.showBaseError()
        }
    }

    /**
     * hideLoading runs after success or error, and when the subscription is disposed.
     */
    protected fun <T> Single<T>.baseHandleLoading(): Single<T> =
            doOnSubscribe { viewState.showLoading() }.doFinally { viewState.hideLoading() }

    /**
     * The returned Disposable is not added for you. Callers must add it to disposable so stop
     * and destroy reach it.
     */
    protected fun Completable.baseHandleErrorSubscribe(onComplete: () -> Unit): Disposable =
            subscribe(Action { onComplete() }, Consumer { handleError(it) })

    protected fun <T> Single<T>.baseHandleErrorSubscribe(onSuccess:(T) -> Unit): Disposable =
            subscribe(Consumer { onSuccess(it) }, Consumer { handleError(it) })

    @JvmName("baseHandleErrorSubscribeCompletable") protected fun baseHandleErrorSubscribe(source: Completable, action: () -> Unit): Disposable = source.baseHandleErrorSubscribe(action)

    @JvmName("baseHandleErrorSubscribeSingle") protected fun <T> baseHandleErrorSubscribe(source: Single<T>, action: (T) -> Unit): Disposable = source.baseHandleErrorSubscribe(action)

    /**
     * An error ends the Observable, so onNext is not called again after handleError runs.
     */
    protected fun <T> Observable<T>.baseHandleErrorSubscribe(onNext:(T) -> Unit): Disposable =
            subscribe(Consumer { onNext(it) }, Consumer { handleError(it) })
}
