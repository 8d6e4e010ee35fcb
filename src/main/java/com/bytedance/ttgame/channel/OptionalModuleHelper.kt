package com.bytedance.ttgame.channel

import android.content.Context
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import g.base.AppInfoUtil
import g.base.SubModule
import sdk.main.SdkStartupConfigs
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Sends one version event for the SDK itself and one per registered sub-module, all through the
 * main internal service.
 */
class OptionalModuleHelper(private val ctx: Context) {

    companion object{
        const val TAG = "gsdk_optional_module"
        const val UPLOAD_EVENT = "gsdk_version_upload"
    }

     fun uploadOptionalModuleData(config: SdkStartupConfigs.LaunchConfig) {

         // A new single-thread executor is made on each call, so the uploads run off the caller's
         // thread and in order; it is shut down once they are queued, so its thread ends with them.
         val executor = Executors.newSingleThreadExecutor()
         executor.execute {

             // 上报 gsdk
             uploadModuleData("gsdk")

             // 上报所有的module
             ModuleManager.getAllSubModules().forEach { subModule: SubModule ->
                 uploadModuleData(subModule.moduleName)
             }
         }
         executor.shutdown()
    }

    // 构造上报字段 上报数据
    private fun uploadModuleData(module: String) {

        // Every event carries the same fixed component version string, whatever module name is
        // passed.
        val dataMap = mapOf(
            "platform" to "android",
            "game_version" to AppInfoUtil.getGameVersion(ctx),
            "component_name" to module,
            "component_version" to "2.11.0.0-dev2"
        )

        val jsonObject = JSONObject(dataMap)
        // If the main internal service is not registered, the event is dropped without any error.
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(UPLOAD_EVENT, jsonObject)
    }
}
