package com.bytedance.ttgame.module.cloud.impl

import com.bytedance.ttgame.module.cloud.api.ICloudService
import org.json.JSONObject
import sdk.base.SettingsFetcher
import sdk.main.SdkContextHolder

/**
 * Keeps the cloud settings that the game server last gave.
 */
class CloudService : ICloudService {
    /**
     * Written on the fetcher's thread and read elsewhere. It stays null until a fetch succeeds,
     * and a failed fetch keeps the last value.
     */
    @Volatile
    var cloudInfo: JSONObject? = null
        private set

    override fun loadCloudInfo() {
        SettingsFetcher.getInstance(SdkContextHolder.appContext).fetch().onResult { cloudInfo = it }
    }
}
