// Stand-in for com.facebook.stetho.Stetho (library not served): a debugging tool, left out.
package com.facebook.stetho

import android.content.Context

object Stetho {
    fun initializeWithDefaults(context: Context) {}
}
