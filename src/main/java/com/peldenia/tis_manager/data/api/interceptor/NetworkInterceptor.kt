package com.peldenia.tis_manager.data.api.interceptor

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.data.api.entity.exception.ApiException
import com.peldenia.tis_manager.data.api.entity.response.DefaultResponse
import com.peldenia.tis_manager.presentation.util.ResourceManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns a non-2xx reply into ApiException from its JSON body {code, message}; IOException passes
 * through.
 */
class NetworkInterceptor(
    private val resourceManager: ResourceManager,
    private val gson: Gson
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return response
        val error = try {
            gson.fromJson(response.body()?.string(), DefaultResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
        throw ApiException(
            error?.message ?: resourceManager.getString(R.string.something_wrong),
            error?.code ?: response.code()
        )
    }
}
