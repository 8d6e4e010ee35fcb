package com.bytedance.ttgame.sdk.module.core.internal

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import sdk.base.StorageUtils

object GameSdkConfig {
    private var context: Context? = null

    fun init(context: Context, config: SdkConfig) {
        // Keeps the application context so that no Activity is held.
        this.context = context.applicationContext
    }

    /** The stored login id, "" when nobody has logged in. */
    fun getLoginId(): String = context?.let { StorageUtils.getString("login_id", it, "") } ?: ""
}
