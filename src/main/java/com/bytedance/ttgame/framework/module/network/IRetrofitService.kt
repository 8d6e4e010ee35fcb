/*
 * Builds a Retrofit that sends its requests to the given base URL.
 */
package com.bytedance.ttgame.framework.module.network

import retrofit2.Retrofit

interface IRetrofitService {
    fun createNewRetrofit(url: String): Retrofit
}
