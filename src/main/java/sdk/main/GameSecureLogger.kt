/*
 * Sends security-related log events. Environment values go out as a JSON login event through the
 * main internal service, and emulator messages go to a logger whose debug flag comes from the SDK
 * config.
 */
package sdk.main

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import sdk.base.WebLogUtil
import org.json.JSONException
import org.json.JSONObject

object GameSecureLogger {

    private const val LOGIN_LOG_EVENT = "login_gpsdk_res"
    private const val EMULATOR_TAG = "game_secure_emulator"

    /**
     * Built when the object is first accessed; the !! throws if the main internal service is not
     * registered yet.
     */
    private var secureLogger =
        WebLogUtil(
            "gsdk_secure_service",
            ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.mIsDebug
        )

    fun reportEnvironment(environment: Int) {
        val json = JSONObject()
        try {
            json.put("environment", environment)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog(LOGIN_LOG_EVENT, json)
    }

    @JvmStatic
    fun logEmulator(msg: String) {
        secureLogger.log(EMULATOR_TAG, msg)
    }
}
