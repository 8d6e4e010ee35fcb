/*
 * Turns each monitor call into one JSON payload and writes it as a single info line under the
 * MonitorUtils tag, prefixed by a kind word such as sla or api_error. Every public entry point
 * ends in record, which stamps the payload with the flavor chosen by init.
 */
package sdk.main

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.core.SdkConfig
import org.json.JSONObject
import sdk.base.MonitorReporter

/**
 * The app monitor; the back end is the maker's server, so each record is a line in the log.
 */
class MonitorUtils private constructor() {
    /**
     * Written by init and read by record, possibly on different threads; records made before init
     * carry the initial value.
     */
    @Volatile
    private var flavor = ""

    /**
     * org.json drops a key whose value is null, so a null params leaves no params field in the
     * record.
     */
    fun report(event: String, params: JSONObject?) = record("log", JSONObject().put("event", event).put("params", params))

    fun monitorEvent(serviceName: String?, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) =
        record("event", MonitorReporter.eventRecord(serviceName, category, metric, extraLog))

    fun monitorSLA(duration: Long, sendTime: Long, url: String?, ip: String?, traceCode: String?, status: Int, extJson: JSONObject) =
        record("sla", request(duration, sendTime, url, ip, traceCode, status, extJson))

    /**
     * Builds the same payload as monitorSLA; only the kind word differs, and extJson may be null
     * here.
     */
    fun monitorApiError(duration: Long, sendTime: Long, url: String?, ip: String?, traceCode: String?, status: Int, extJson: JSONObject?) =
        record("api_error", request(duration, sendTime, url, ip, traceCode, status, extJson))

    fun monitorStatusRate(serviceName: String?, status: Int, logExtr: JSONObject?) =
        record("status_rate", JSONObject().put("service", serviceName).put("status", status).put("extra", logExtr))

    fun monitorDuration(serviceName: String?, duration: JSONObject?, logExtr: JSONObject?) =
        record("duration", JSONObject().put("service", serviceName).put("duration", duration).put("extra", logExtr))

    /**
     * A null url, ip, traceCode or extJson leaves that key out of the object.
     */
    private fun request(duration: Long, sendTime: Long, url: String?, ip: String?, traceCode: String?, status: Int, extJson: JSONObject?) =
        JSONObject().put("duration", duration).put("send_time", sendTime).put("url", url).put("ip", ip)
            .put("trace_code", traceCode).put("status", status).put("extra", extJson)

    /**
     * put changes the passed object itself, so the caller's JSONObject also gains the flavor
     * field.
     */
    private fun record(kind: String, json: JSONObject) {
        Log.i(TAG, "$kind ${json.put("flavor", flavor)}")
    }

    companion object {
        private const val TAG = "MonitorUtils"
        val instance by lazy { MonitorUtils() }

        /**
         * Only isI18n decides the flavor: true gives FLAVOR_I18N, false gives FLAVOR_CN.
         */
        fun init(context: Context, isI18n: Boolean, config: SdkConfig) {
            instance.flavor = if (isI18n) SdkConfig.FLAVOR_I18N else SdkConfig.FLAVOR_CN
        }

        fun monitorLog(event: String, params: JSONObject?) = instance.report(event, params)
    }
}
