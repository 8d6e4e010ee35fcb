/*
 * Implements the main internal service as a stateless facade: each method passes its arguments
 * unchanged to one SDK singleton and returns that singleton's result. Context, config, session,
 * environment and event logging go through SdkContextHolder. Monitoring goes through
 * MonitorUtils.instance, local logs through AlogHelper, language through LanguageManager and
 * applog headers through ApplogUtils. Emulator detection is handed to EmulatorChecker with the
 * caller's callback.
 */
package com.bytedance.ttgame.main.internal

import android.content.Context
import android.os.Bundle
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.callback.ICallback
import org.json.JSONObject
import sdk.main.ApplogUtils
import sdk.main.AlogHelper
import sdk.main.EmulatorChecker
import sdk.main.LanguageManager
import sdk.main.MonitorUtils
import sdk.main.SdkContextHolder

class MainInternalService : IMainInternalService {
    /**
     * Reads the context straight from SdkContextHolder.appContext, not through getInstance() as
     * the other accessors here do.
     */
    override fun getAppContext(): Context {
        return SdkContextHolder.appContext
    }

    override fun isEmulator(iCallback: ICallback<EmulatorResult>?) {
        EmulatorChecker.getInstance().check(iCallback)
    }

    override fun getSdkConfig(): SdkConfig {
        return SdkContextHolder.getInstance().sdkConfig
    }

    /**
     * This and every other member without override is not part of IMainInternalService, so a
     * caller holding only the interface type cannot reach it.
     */
    fun getChannelConfig(): Map<String, Any> {
        return SdkContextHolder.getInstance().channelConfig
    }

    override fun getApplogSession(): String {
        return SdkContextHolder.getInstance().sessionValue
    }

    override fun sendLog(event: String, eventParams: JSONObject?) {
        SdkContextHolder.getInstance().sendLog(event, eventParams)
    }

    /**
     * Overload taking an addPrefix flag and a nullable event name, unlike the interface sendLog,
     * which takes a non-null event and no flag; both hand off to SdkContextHolder.
     */
    fun sendLog(addPrefix: Boolean, event: String?, eventParams: JSONObject?) {
        SdkContextHolder.getInstance().sendLog(addPrefix, event, eventParams)
    }

    override fun monitorCommonLog(event: String, params: JSONObject?) {
        MonitorUtils.instance.report(event, params)
    }

    fun monitorEvent(serviceName: String?, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {
        MonitorUtils.instance.monitorEvent(serviceName, category, metric, extraLog)
    }

    fun monitorSLA(sendDuration: Long, sendTime: Long, sendUrl: String?, sendIp: String?, traceCode: String?, status: Int, extJson: JSONObject) {
        MonitorUtils.instance.monitorSLA(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }

    fun monitorApiError(duration: Long, sendTime: Long, sendUrl: String?, sendIp: String?, traceCode: String?, status: Int, extJson: JSONObject?) {
        MonitorUtils.instance.monitorApiError(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }

    fun monitorStatusRate(serviceName: String?, status: Int, logExtr: JSONObject?) {
        MonitorUtils.instance.monitorStatusRate(serviceName, status, logExtr)
    }

    fun monitorDuration(serviceName: String?, duration: JSONObject?, logExtr: JSONObject?) {
        MonitorUtils.instance.monitorDuration(serviceName, duration, logExtr)
    }

    fun getEnv(): String {
        return SdkContextHolder.getInstance().getEnvStr()
    }

    fun alog(level: IMainInternalService.LogLevel, tag: String, msg: String) {
        AlogHelper.instance.log(level, tag, msg)
    }

    override fun getCurrentLanguage(): String {
        return LanguageManager.getCurrentLanguage()
    }

    /**
     * Returns whatever LanguageManager produces; a null context is passed on as it is.
     */
    override fun changeContextLocale(context: Context?): Context {
        return LanguageManager.changeContextLocale(context)
    }

    fun appLogUpdateCustomHeaders() {
        ApplogUtils.updateCustomHeaders()
    }

    fun appLogGetCustomHeaders(): Bundle {
        return ApplogUtils.getCustomHeaders()
    }
}
