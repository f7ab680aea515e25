package com.peldenia.tis_manager.data.api.interceptor

import com.peldenia.tis_manager.presentation.util.Prefs
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the device uuid from Prefs to every call as the query parameter "uuid".
 */
class QueryInterceptor(private val prefs: Prefs) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().newBuilder().addQueryParameter("uuid", prefs.getUuid()).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
