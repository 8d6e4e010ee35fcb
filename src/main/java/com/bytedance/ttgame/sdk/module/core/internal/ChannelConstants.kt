package com.bytedance.ttgame.sdk.module.core.internal

import com.bytedance.ttgame.core.SdkConfig

object ChannelConstants {
    /** The game server's base URL, from the config. */
    var GSDK_SERVER_URL = ""

    fun init(config: SdkConfig) {
        GSDK_SERVER_URL = config.serverUrl
    }
}
