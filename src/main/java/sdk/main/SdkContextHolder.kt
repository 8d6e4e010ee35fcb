package sdk.main

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import g.wrapper.common_business.applog_global.TeaAgent
import g.wrapper.common_business.applog_global.f
import org.json.JSONObject
import java.util.UUID

/**
 * What the game hands the SDK: its context and its config.
 */
class SdkContextHolder private constructor() {
    /**
     * The game must set this before channelConfig, getEnvStr or any other reader runs. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sdkConfig: SdkConfig

    /** One analytics session per process. */
    val sessionValue: String = UUID.randomUUID().toString()

    val channelConfig: Map<String, Any>
        get() = mapOf("channel" to sdkConfig.channel, "region" to sdkConfig.region, "flavor" to sdkConfig.flavor)

    fun getEnvStr() = if (sdkConfig.mIsDebug) "debug" else "release"

    fun sendLog(event: String, params: JSONObject?) = sendLog(true, event, params)

    /** Sends an analytics event, named with the "mgame_" prefix when addPrefix is true. */
    fun sendLog(addPrefix: Boolean, event: String?, params: JSONObject?) {
        // A null or empty name sends nothing.
        if (event.isNullOrEmpty()) return
        // For example, "level_up" goes out as "mgame_level_up".
        TeaAgent.onEvent(if (addPrefix) EVENT_PREFIX + event else event, params)
    }

    companion object {
        private const val EVENT_PREFIX = "mgame_"
        private val INSTANCE by lazy { SdkContextHolder() }
        private val appLogDepend = object : f.j {}

        /**
         * Must be set before changeContextLocale(null) or any other use.
         */
        lateinit var appContext: Context

        fun getInstance() = INSTANCE

        fun getAppLogDepend(): f.j = appLogDepend
    }
}
