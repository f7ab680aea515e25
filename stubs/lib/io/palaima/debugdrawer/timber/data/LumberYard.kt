// Stand-in for io.palaima.debugdrawer.timber.data.LumberYard (library not served): keeps no log, its tree drops entries.
package io.palaima.debugdrawer.timber.data

import android.content.Context
import timber.log.Timber

class LumberYard private constructor() {

    fun cleanUp() {}

    fun tree(): Timber.Tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {}
    }

    companion object {
        fun getInstance(context: Context) = LumberYard()
    }
}
