// Stand-in for io.palaima.debugdrawer.logs.LogsModule (library not served): its interceptor passes requests on unchanged.
package io.palaima.debugdrawer.logs

import android.content.Context
import okhttp3.Interceptor

class LogsModule {

    companion object {
        fun chuckInterceptor(context: Context) = Interceptor { it.proceed(it.request()) }
    }
}
