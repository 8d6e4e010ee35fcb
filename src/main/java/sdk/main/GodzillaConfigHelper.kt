/*
 * Stores and parses crash-portrait settings. fetchGodzillaSettings saves the fetched settings as a
 * string in shared preferences, and getCrashPortraits later reads that string back and turns its
 * "portraits" array into CrashPortrait objects. CrashPortraitListener hands that list and version
 * data to CrashPortraitManager and reports each matched portrait. Reads made before any fetch has
 * been saved give an empty list.
 */
package sdk.main

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.main.internal.IMainInternalService
import sdk.base.SettingsFetcher
import org.json.JSONArray
import org.json.JSONObject

object GodzillaConfigHelper {

    private const val LOG_TAG = "ConfigFetcherHelper"

    private const val PREFS_NAME = "godzilla_crash_setting"
    private const val KEY_CRASH_SETTINGS = "key_godzilla_crash_settings"

    @get:JvmName("lazyPreferences")
    private val preferences: SharedPreferences by lazy {
        val context = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
        context.getSharedPreferences("tt_game", Context.MODE_PRIVATE)
    }

    /**
     * 请求settings
     */
    fun fetchGodzillaSettings() {
        GodzillaLog.debug(LOG_TAG, "fetchGodzillaSettings")
        SettingsFetcher.getInstance(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
            .fetch()
            .onResult { settings -> saveSettings(settings.toString()) }
    }

    /**
     * 返回一个crashPortrait list
     */
    fun getCrashPortraits(): MutableList<CrashPortrait> {
        GodzillaLog.debug(LOG_TAG, "getCrashPortraits")
        val portraits: MutableList<CrashPortrait> = ArrayList()
        try {
            // With nothing stored, the empty string makes JSONObject throw; the catch logs a
            // warning and an empty list is returned.
            val json: String = loadSettings() ?: ""
            val configObj = JSONObject(json)

            // A missing or non-array "portraits" value returns the empty list without a warning.
            val array: JSONArray = configObj.optJSONArray("portraits") ?: return portraits

            val length = array.length()
            for (i in 0 until length) {
                // A non-object element yields null here, and the exception from has() ends parsing
                // in the catch below, keeping the portraits added before it.
                val portraitJson = array.optJSONObject(i)
                // Each field is copied only when its key exists, so absent keys keep
                // CrashPortrait's defaults.
                val portrait = CrashPortrait()
                if (portraitJson.has("process_name"))
                    portrait.processName = portraitJson.optString("process_name")

                if (portraitJson.has("class_name"))
                    portrait.className = portraitJson.optString("class_name")

                if (portraitJson.has("method_name"))
                    portrait.methodName = portraitJson.optString("method_name")

                if (portraitJson.has("thread_name"))
                    portrait.threadName = portraitJson.optString("thread_name")

                if (portraitJson.has("app_version"))
                    portrait.appVersion = portraitJson.optString("app_version")

                if (portraitJson.has("update_version"))
                    portrait.updateVersion = portraitJson.optInt("update_version")

                if (portraitJson.has("message"))
                    portrait.message = portraitJson.optString("message")

                if (portraitJson.has("throwable_class_name"))
                    portrait.throwableClassName =
                        portraitJson.optString("throwable_class_name")

                if (portraitJson.has("os_version"))
                    portrait.osVersion =
                        portraitJson.optInt("os_version")

                portraits.add(portrait)
            }
        } catch (e: Exception) {
            GodzillaLog.warn(
                LOG_TAG,
                "getCrashPortraits -> error when convert to crashPortrait : " + e.localizedMessage
            )
        }
        GodzillaLog.debug(LOG_TAG, "getCrashPortraits -> return portraits list : $portraits")
        return portraits
    }

    /**
     * 提供版本信息和crashPortrait list, 并接收命中crashPortrait的回调.
     */
    class CrashPortraitListener : CrashPortraitManager.Listener {
        override fun getSdkVersion(): String = if (isCnFlavor()) "2.11.0.0-dev2" else "2.11.0.0-dev2"

        override fun getMinVersion(): Int = -1

        override fun getPortraits(): MutableList<CrashPortrait> = GodzillaConfigHelper.getCrashPortraits()

        override fun onCrashCatchSucceed(portrait: CrashPortrait?) {
            GodzillaLog.debug(LOG_TAG, "onCrashCatchSucceed -> crash portrait : $portrait")
            // A null portrait is ignored by reportCrashPortrait.
            GodzillaLog.reportCrashPortrait(portrait)
        }
    }

    /*
    * SharedPreference related methods
    * */
    private fun getPreferences(): SharedPreferences = preferences

    private fun saveSettings(json: String) {
        // apply() writes asynchronously, so the value is visible in memory at once but may not
        // reach disk before the process dies.
        getPreferences().edit().putString(KEY_CRASH_SETTINGS, json).apply()
    }

    private fun loadSettings(): String? {
        // Returns the empty string, not null, when nothing has been saved.
        return getPreferences().getString(KEY_CRASH_SETTINGS, "")
    }
}
