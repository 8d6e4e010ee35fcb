/*
 * An OkHttp interceptor that copies values from TTNetUtil onto each request before it proceeds:
 * the analytics custom headers, a non-empty adjust did, and a non-empty carrier.
 */
package sdk.base

import com.bytedance.ttgame.sdk.module.core.internal.network.ttnet.TTNetUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the analytics custom headers, the adjust did and the carrier to each SDK request.
 */
class TtNetRequestHook : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        TTNetUtil.getAppLogInfoContext()?.let { info ->
            info.getCustomHeaders()?.let { headers ->
                headers.keySet().forEach { key -> headers.getString(key)?.let { request.header(key, it) } }
            }
            // An empty did is dropped, so no empty adjust_did header is sent.
            info.getAdjustDid()?.takeIf { it.isNotEmpty() }?.let { request.header("adjust_did", it) }
        }
        if (TTNetUtil.carrier.isNotEmpty()) request.header("carrier", TTNetUtil.carrier)
        return chain.proceed(request.build())
    }
}
