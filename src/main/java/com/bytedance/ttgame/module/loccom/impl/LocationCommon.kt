package com.bytedance.ttgame.module.loccom.impl

import com.bytedance.ttgame.core.SdkConfig

object LocationCommon {
    /** The region the game is configured for. */
    var region = ""
        private set

    fun init(config: SdkConfig) {
        region = config.region
    }
}
