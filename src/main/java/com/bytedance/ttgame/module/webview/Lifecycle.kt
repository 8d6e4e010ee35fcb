/*
 * Registers the webview sub-module and gives WebViewService a logger that writes below error level
 * only when the config's mIsDebug is set. It then starts the bridge.
 */
package com.bytedance.ttgame.module.webview

import com.bytedance.ttgame.framework.module.spi.SubModuleLifecycle
import com.bytedance.ttgame.module.bridge.base.BridgeService
import sdk.base.ModuleInitContext
import sdk.base.WebLogUtil

class Lifecycle : SubModuleLifecycle("webview") {
    override fun onInit(context: ModuleInitContext) {
        super.onInit(context)
        WebViewService.logUtil = WebLogUtil("gsdk_webview", context.sdkConfig.mIsDebug)
        BridgeService.init()
    }
}
