/*
 * Turns each device registration outcome reported through k.a into a call to
 * SdkBootstrap.initWithDid with the caller's callback, skipping cases that give no usable id.
 * SdkBootstrap.initSdk creates and registers it before app logging is set up.
 */
package sdk.main

import android.text.TextUtils

import com.bytedance.ttgame.framework.module.callback.ICallback

import g.wrapper.common_business.applog_global.TeaAgent
import g.wrapper.common_business.device_register_global.k

class DeviceRegisterCallback(private val callback: ICallback<InitResult>) : k.a {

    /**
     * Uses the id passed in; an empty id is dropped here, and initCore would also reject it.
     */
    override fun a(deviceId: String, iid: String) {
        if (!TextUtils.isEmpty(deviceId)) {
            SdkBootstrap.initWithDid(deviceId, callback)
        }
    }

    /**
     * Only a true isLocal continues, and the id comes from TeaAgent rather than a parameter;
     * needInquire is not read. Several of these methods may fire, but initCore returns early once
     * initialized is set.
     */
    override fun a(isLocal: Boolean, needInquire: Boolean) {
        if (isLocal) {
            SdkBootstrap.initWithDid(TeaAgent.getServerDeviceId(), callback)
        }
    }

    override fun a(success: Boolean) {
        if (success) {
            SdkBootstrap.initWithDid(TeaAgent.getServerDeviceId(), callback)
        }
    }
}
