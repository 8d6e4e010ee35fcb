package com.bytedance.ttgame.sdk.module.core.internal.monitor

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.core.SdkConfig
import org.json.JSONObject
import sdk.base.MonitorReporter

/**
 * The SDK's monitor; the back end is the maker's server, so each record is a line in the log.
 */
object SdkMonitorManager {
    private const val TAG = "SdkMonitorManager"

    /**
     * Records made before initMonitor carry did "".
     */
    @Volatile
    private var did = ""

    fun initMonitor(context: Context, did: String, config: SdkConfig, commonParams: JSONObject?) {
        this.did = did
    }

    fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {
        Log.i(TAG, MonitorReporter.eventRecord(serviceName, category, metric, extraLog).put("did", did).toString())
    }

    fun monitorCommonLog(logType: String, json: JSONObject?) {
        // org.json drops a key whose value is null, so a null json gives a record without "log".
        Log.i(TAG, JSONObject().put("did", did).put("log_type", logType).put("log", json).toString())
    }
}
