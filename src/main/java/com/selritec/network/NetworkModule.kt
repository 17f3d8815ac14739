/*
 * Builds the OkHttp client and the Retrofit instance for the API. createHttpClient stacks
 * application interceptors in a fixed order: the cache interceptor when a cache is given, then the
 * session interceptor when given, then the user-agent interceptor. Logging is added as a network
 * interceptor, so it sees the request after all of those have run.
 */
package com.selritec.network

import app.ApiJson
import com.selritec.network.dataSources.PageTile2
import com.soldebex.pdf.controls.p2_2
import interceptors.CacheInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object NetworkModule {
    fun createHttpClient(
        cache: Cache? = null,
        sessionInterceptor: SessionInterceptor? = null,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // In OkHttp a value of 0 means no timeout, so slow connects, reads and writes wait
        // indefinitely.
        builder.connectTimeout(0L, TimeUnit.SECONDS)
        builder.readTimeout(0L, TimeUnit.SECONDS)
        builder.writeTimeout(0L, TimeUnit.SECONDS)

        builder.interceptors().let {
            if (cache != null) {
                builder.cache(cache)

                val networkInterceptorFactory = CacheInterceptor()
                networkInterceptorFactory.offlineOn = true
                networkInterceptorFactory.offlineOff = false

                it.add(networkInterceptorFactory)
            }

            if (sessionInterceptor != null) {
                it.add(sessionInterceptor)
            }

            it.add(NetworkConfig.primaryPolicy.value as UserAgentInterceptor)
        }

        builder.networkInterceptors().let {
            it.add(NetworkConfig.secondaryPolicy.value as HttpLoggingInterceptor)
        }

        return builder.build()
    }

    fun createRetrofit(client: OkHttpClient): Retrofit {
        val configuration = p2_2.a
        // The trailing slash matters because Retrofit rejects a base URL whose path does not end
        // in '/'.
        val baseUrl = "${configuration.scheme}://${configuration.apiHost}" +
                "/v0" + "/"

        return Retrofit.Builder().client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(ApiJson.converterFactory)
            .addConverterFactory(PageTile2(0))
            .build()
    }
}
