package com.bytedance.ttgame.core

import org.json.JSONObject

/**
 * What the base modules may ask of the SDK core.
 */
interface IBaseModuleCommonApi {
    /**
     * Handed to BaseModuleInitializer; the base modules reach the SDK core only through this
     * interface.
     */
    fun sendLog(event: String, eventParams: JSONObject)

    fun monitorLog(event: String, params: JSONObject)

    fun getSdkConfig(): SdkConfig

    fun getApplogChannel(): String
}
