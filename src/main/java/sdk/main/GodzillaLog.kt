package sdk.main

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager
import org.json.JSONObject
import timber.log.Timber

/**
 * Logs debug and warning messages to Timber and mirrors each one as a JSON record with tag, level
 * and message to two monitor channels under one log type. Crash-portrait hits are sent separately
 * as a log event carrying the login id. Failures while building or sending these records are
 * swallowed.
 */
object GodzillaLog {

    private const val LOG_TYPE = "godzilla_log_type"
    private const val HIT_CRASH_PORTRAIT_RESULT = "godzilla_hit_crash_portrait_result"

    /**
     * A null record is dropped; otherwise the same object goes to both the main internal service
     * and SdkMonitorManager.
     */
    private fun monitorLog(json: JSONObject?) {
        if (json != null) {
            ModuleManager.getService(IMainInternalService::class.java)!!.monitorCommonLog(LOG_TYPE, json)
            SdkMonitorManager.monitorCommonLog(LOG_TYPE, json)
        }
    }

    fun reportCrashPortrait(portrait: CrashPortrait?) {
        if (portrait != null) {
            try {
                val obj = JSONObject()
                obj.put("login_id", GameSdkConfig.getLoginId())
                // The portrait is sent as its toString text, not as structured fields.
                obj.put("crash_msg", portrait.toString())
                ModuleManager.getService(IMainInternalService::class.java)!!.sendLog(HIT_CRASH_PORTRAIT_RESULT, obj)
            } catch (e: Exception) {
                //do nothing
            }

        }
    }

    fun debug(tag: String?, msg: String?) {
        Timber.tag(tag).d(msg)

        try {
            val obj = JSONObject()
            // A null tag or message becomes an empty string, so the record always has all three
            // keys.
            obj.put("tag", tag ?: "")
            obj.put("level", "d")
            obj.put("message", msg ?: "")
            monitorLog(obj)
        } catch (e: Exception) {
            //ignore
        }
    }

    fun warn(tag: String?, msg: String?) {
        Timber.tag(tag).w(msg)

        try {
            val obj = JSONObject()
            obj.put("tag", tag ?: "")
            obj.put("level", "w")
            obj.put("message", msg ?: "")
            monitorLog(obj)
        } catch (e: Exception) {
            //ignore
        }

    }


}
