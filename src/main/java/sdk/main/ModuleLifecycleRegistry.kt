/*
 * Maps fixed module names to their lifecycle objects and runs a module's onInit on request. The
 * application context and SDK config are wrapped in a ModuleInitContext for that call.
 */
package sdk.main

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import sdk.base.ModuleInitContext

/**
 * 模块生命周期注册表
 */
object ModuleLifecycleRegistry {
    
    /**
     * 模块名称到生命周期实现的映射表
     */
    private val moduleLifecycles: Map<String, ModuleLifecycle> = mapOf(
        "abtest" to com.bytedance.ttgame.module.abtest.Lifecycle(),
        "cdkey" to com.bytedance.ttgame.module.cdkey.Lifecycle(),
        "crash" to com.bytedance.ttgame.module.crash.Lifecycle(),
        "fileupload" to com.bytedance.ttgame.module.fileupload.Lifecycle(),
        "gameinfo" to com.bytedance.ttgame.module.gameinfo.Lifecycle(),
        "godzilla" to com.bytedance.ttgame.module.godzilla.Lifecycle(),
        "loccom" to com.bytedance.ttgame.module.loccom.Lifecycle(),
        "monitor" to com.bytedance.ttgame.module.monitor.Lifecycle(),
        "netdiagnose" to com.bytedance.ttgame.module.netdiagnose.Lifecycle(),
        "notice" to com.bytedance.ttgame.module.notice.Lifecycle(),
        "privacy" to com.bytedance.ttgame.module.privacy.Lifecycle(),
        "redpacket" to com.bytedance.ttgame.module.redpacket.Lifecycle(),
        "secure" to com.bytedance.ttgame.module.secure.Lifecycle(),
        "webview" to com.bytedance.ttgame.module.webview.Lifecycle(),
    )
    
    /**
     * 通过映射表调用模块初始化
     * 
     * @param name 模块名称
     * @param appContext Android上下文
     * @param sdkConfig SDK配置
     */
    fun initModule(name: String, appContext: Context, sdkConfig: SdkConfig) {
        // Names must match the map keys exactly; an unknown name such as "Crash" throws
        // NullPointerException from the !!. Calling this twice with the same name runs onInit
        // twice on the same lifecycle instance, since the map holds one instance per name.
        val moduleLifecycle = moduleLifecycles[name]!!
        // Passing an activity still gives the module only the application context.
        val initContext = ModuleInitContext(appContext.applicationContext, sdkConfig)
        moduleLifecycle.onInit(initContext)
    }
}
