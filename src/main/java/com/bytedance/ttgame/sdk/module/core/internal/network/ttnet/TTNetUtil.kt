package com.bytedance.ttgame.sdk.module.core.internal.network.ttnet

import android.content.Context
import android.os.Bundle
import com.bytedance.ttgame.core.SdkConfig

object TTNetUtil {
    /** The carrier read at start-up, sent with each request. */
    var carrier = ""
        private set

    @Volatile
    private var infoContext: AppLogInfoContext? = null

    fun init(context: Context, networkOperator: String?, config: SdkConfig) {
        carrier = networkOperator ?: ""
    }

    fun setAppLogInfoContext(context: AppLogInfoContext) {
        infoContext = context
    }

    fun getAppLogInfoContext() = infoContext

    /** Gives the analytics values that go with each request. */
    interface AppLogInfoContext {
        fun getCustomHeaders(): Bundle?

        fun getAdjustDid(): String?
    }
}
