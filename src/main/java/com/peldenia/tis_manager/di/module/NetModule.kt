/*
 * Sets up the app's networking in a Kodein module where every binding is a singleton, so each
 * object is built once and then shared. Tagged interceptors feed an OkHttpClient, and that client
 * plus the Gson binding build the Retrofit instance that creates ApiService. Retrofit uses Gson
 * converters, RxJava2 call adapters and the build-config server URL.
 */
package com.peldenia.tis_manager.di.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.peldenia.tis_manager.BuildConfig
import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.data.api.interceptor.CookieInterceptor
import com.peldenia.tis_manager.data.api.interceptor.NetworkInterceptor
import com.peldenia.tis_manager.data.api.interceptor.QueryInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Used as both the connect and read timeout, in seconds, so each is 100 s.
 */
private const val TIMEOUT = 100L
/**
 * Read only when the Retrofit singleton is first built.
 */
private var serverUrl = BuildConfig.SERVER_URL

fun netModule() = Kodein.Module("netModule", false) {


    // Two bindings share the Interceptor type, so their tags tell them apart, and
    // provideOkHttpClient's binding must ask for the same tags.
    bind<Interceptor>("network") with singleton { NetworkInterceptor(instance(), instance()) }
    bind<Interceptor>("query") with singleton { QueryInterceptor(instance()) }
    bind<CookieInterceptor>("cookieJar") with singleton { CookieInterceptor() }
    bind<OkHttpClient>() with singleton {
        provideOkHttpClient(
            instance("network"),
            instance("query"),
            instance("cookieJar")
        )
    }
    bind<Retrofit>() with singleton {
        provideRetrofit(instance(), instance())
    }
    bind<ApiService>() with singleton {
        val retrofit: Retrofit = instance()
        retrofit.create(ApiService::class.java)
    }

    bind<Gson>() with singleton {
        GsonBuilder().create()
    }


}

/**
 * The network interceptor is added before the query interceptor, so OkHttp runs it first on each
 * request. The cookie object is set as the client's cookie jar, not added as an interceptor.
 */
private fun provideOkHttpClient(network: Interceptor, query: Interceptor, cookieJar: CookieInterceptor): OkHttpClient {
    val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
        .addInterceptor(network)
        .addInterceptor(query)
        .cookieJar(cookieJar)

    return builder.addLoggingWhenDebug().build()
}

/**
 * The logging interceptor is added last, so in debug builds it logs requests after the other
 * interceptors have changed them. Release builds get the builder back unchanged.
 */
private fun OkHttpClient.Builder.addLoggingWhenDebug(): OkHttpClient.Builder {
    if (BuildConfig.DEBUG) {
        val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return addInterceptor(httpLoggingInterceptor)
    }
    return this
}


private fun provideRetrofit(client: OkHttpClient, gson: Gson): Retrofit {
    return Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .baseUrl(serverUrl)
        .build()
}
