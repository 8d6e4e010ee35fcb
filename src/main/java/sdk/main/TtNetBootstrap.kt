/*
 * Starts the TTNet network library for the app and picks the app log URL set by region.
 * SdkBootstrap.initSdk calls initTtNet, and initAppLog reads urlConfig.
 */
package sdk.main

import android.app.Application
import android.content.Context

import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttnet.TTNetInit

import sdk.base.BaseModuleInitializer
import sdk.base.TtNetRequestHook

import g.wrapper.common_business.applog_global.UrlConfig

object TtNetBootstrap {

    fun initTtNet(context: Context) {
        val moduleApi = SdkBootstrap.moduleCommonApi
        // Repeats the BaseModuleInitializer.init call made in initSdk, with the same
        // moduleCommonApi.
        BaseModuleInitializer.init(context as Application, moduleApi)
        TTNetInit.tryInitTTNet(
            context,
            context,
            TtNetRequestHook(),
            TtNetInitCallback(context),
            null,
            true
        )
        TTNetInit.preInitCronetKernel()
    }

    val urlConfig: UrlConfig
        get() = if (I18nUtils.isAmerica()) UrlConfig.AMERICA else UrlConfig.SIG_ALIYUN
}
