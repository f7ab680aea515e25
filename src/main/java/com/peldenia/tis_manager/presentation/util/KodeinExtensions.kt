/*
 * Extension functions that let any Kodein-aware holder get an MVP presenter of the reified type
 * from its container, with no argument or with a factory argument given plain or wrapped in Typed.
 */
package com.peldenia.tis_manager.presentation.util

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import org.kodein.di.KodeinAware
import org.kodein.di.Typed
import org.kodein.di.generic.instance

inline fun <V : MvpView, reified P : MvpPresenter<V>, K : KodeinAware> K.providePresenter(): P {
    // The delegated property is resolved only when it is first read, so the return below is what
    // runs the lookup; a missing binding fails at that point.
    val result: P by instance()
    return result
}

inline fun <V : MvpView, reified A, reified P : MvpPresenter<V>, K : KodeinAware> K.providePresenter(arg: A): P {
    // The reified A picks a factory binding that takes that argument type; the Typed overload
    // below lets the caller give the type token explicitly.
    val result: P by instance(arg = arg)
    return result
}

inline fun <V : MvpView, reified A, reified P : MvpPresenter<V>, K : KodeinAware> K.providePresenter(arg: Typed<A>): P {
    val result: P by instance(arg = arg)
    return result
}
