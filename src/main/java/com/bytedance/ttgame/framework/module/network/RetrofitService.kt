/*
 * Builds a new Retrofit on each call for the given base URL. It converts with Gson, adapts calls
 * with the SDK's call adapter, and adds TTNet's request hook as an OkHttp interceptor when one is
 * set.
 */
package com.bytedance.ttgame.framework.module.network

import com.bytedance.retrofit2.Call
import com.bytedance.ttnet.TTNetInit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofits whose requests pass through the hook that TTNet was started with.
 */
class RetrofitService : IRetrofitService {
    override fun createNewRetrofit(url: String): Retrofit {
        val client = OkHttpClient.Builder()
        // When no hook is set, the client is built with no interceptor at all.
        TTNetInit.requestHook?.let { client.addInterceptor(it) }
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client.build())
            .addCallAdapterFactory(Call.AdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
