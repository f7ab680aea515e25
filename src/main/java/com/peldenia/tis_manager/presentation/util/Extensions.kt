/*
 * Kotlin extensions that set RxJava schedulers and subscribe with logged errors, plus Timber
 * logging helpers and a response-to-DTO mapping. The scheduler helpers run upstream work on the io
 * pool, and the ioToMain variants also deliver results on the Android main thread. Chain them
 * before one of the subscribe helpers. Each subscribe helper passes every value or completion to
 * its callback and sends any error to Timber, at debug or error level, so no error goes unhandled.
 */
package com.peldenia.tis_manager.presentation.util

import com.peldenia.tis_manager.data.api.entity.response.CheckPhoneResponse
import com.peldenia.tis_manager.domain.entity.CheckPhoneResponseDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Only the subscribe thread is set, so callbacks run on whichever io thread emits.
 */
fun <T> Single<T>.subscribeOnIo(): Single<T> =
    subscribeOn(Schedulers.io())

fun Completable.subscribeOnIo(): Completable =
    subscribeOn(Schedulers.io())

fun <T> Observable<T>.ioToMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.ioToMain(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.ioToMain(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.debugLogErrorSubscribe(onComplete: () -> Unit): Disposable =
    subscribe({ onComplete.invoke() }, { it.logD() })

fun <T> Single<T>.debugLogErrorSubscribe(onSuccess: (T) -> Unit): Disposable =
    subscribe({ onSuccess.invoke(it) }, { it.logD() })

fun Completable.logErrorSubscribe(onComplete: () -> Unit): Disposable =
    subscribe({ onComplete.invoke() }, { it.logE() })

fun <T> Single<T>.logErrorSubscribe(onSuccess: (T) -> Unit): Disposable =
    subscribe({ onSuccess.invoke(it) }, { it.logE() })

fun <T> Observable<T>.logErrorSubscribe(onNext: (T) -> Unit): Disposable =
    subscribe({ onNext.invoke(it) }, { it.logE() })

fun String.logD(): Unit = Timber.d(this)

/**
 * Keeps only the existPin field of the response.
 */
fun CheckPhoneResponse.toDto() = CheckPhoneResponseDto(existPin)

fun Throwable.logD(): Unit = Timber.d(this)

fun Throwable.logD(message: String): Unit = Timber.d(this, message)

fun Throwable.logE(): Unit = Timber.e(this)
