/*
 * A Retrofit API that fetches the bridge whitelist from a full URL given on each call, sending the
 * boolean as the x-gsdk-common-params header.
 */
package com.bytedance.ttgame.module.bridge.api

import com.bytedance.retrofit2.Call
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface IBridgeApi {
    @GET
    fun fetchBridgeWhiteList(@Header("x-gsdk-common-params") addCommonParams: Boolean, @Url url: String): Call<WhiteListInfo>
}
