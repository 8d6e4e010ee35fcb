/*
 * Gives device registration the channel, which ApplogUtils takes from the config.
 */
package sdk.base

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import g.wrapper.common_business.device_register_global.k
import sdk.main.ApplogUtils

class DeviceRegisterDepend(private val context: Context, private val config: SdkConfig) : k.Depend {
    override fun getChannel() = ApplogUtils.getChannel(context, config)
}
