/*
 * Adapts ApplogUtils to the network layer's AppLogInfoContext, passing custom header and adjust
 * device id requests straight through; SdkBootstrap.initModules installs an instance.
 */
package sdk.main

import android.os.Bundle

import com.bytedance.ttgame.sdk.module.core.internal.network.ttnet.TTNetUtil.AppLogInfoContext

class AppLogInfoProvider : AppLogInfoContext {

    override fun getCustomHeaders(): Bundle? {
        return ApplogUtils.getCustomHeaders()
    }

    override fun getAdjustDid(): String? {
        return ApplogUtils.getAdjustDid()
    }
}
