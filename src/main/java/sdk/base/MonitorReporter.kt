package sdk.base

import android.util.Log
import org.json.JSONObject

/**
 * The base monitor; the back end is the maker's server, so each record is a line in the log.
 */
object MonitorReporter {
    fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {
        Log.i("MonitorReporter", eventRecord(serviceName, category, metric, extraLog).toString())
    }

    /** The record of a monitor event, as each monitor writes it. */
    fun eventRecord(serviceName: String?, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?): JSONObject =
        JSONObject().put("service", serviceName).put("category", category).put("metric", metric).put("extra", extraLog)
}
