/*
 * Drives SDK startup in stages. initModules configures shared modules from the service's
 * SdkConfig. initSdk registers the device registration callback, network stack, app logging and
 * lifecycle tracking. initWithDid finishes setup once a device id exists. initWithDid moves the
 * final step onto the main thread, initCore returns early once the initialized flag is set, and
 * appLogStarted makes repeat initAppLog calls return early. moduleCommonApi bridges base modules
 * to IMainInternalService, and most stages dereference that service with !!, so it must be
 * registered first.
 */
package sdk.main

import android.app.Application
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.bytedance.ttgame.core.IBaseModuleCommonApi
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.network.AppExecutors
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.loccom.impl.LocationCommon
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager
import com.bytedance.ttgame.sdk.module.core.internal.network.ttnet.TTNetUtil
import com.bytedance.ttgame.sdk.module.utils.I18nUtils

import sdk.base.ActivityLifecycleTracker
import sdk.base.AppNetworkClient
import sdk.base.BaseModuleInitializer
import sdk.base.DeviceRegisterDepend
import sdk.base.IShopConfig
import sdk.base.ServiceManager
import sdk.base.ShopConfigImpl
import sdk.base.StorageUtils

import g.wrapper.baselib.utility.u
import g.wrapper.common_business.applog_global.EventVerify
import g.wrapper.common_business.applog_global.TeaAgent
import g.wrapper.common_business.applog_global.aa
import g.wrapper.common_business.applog_global.f
import g.wrapper.common_business.device_register_global.k

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

object SdkBootstrap {

    /**
     * Becomes true only at the end of a successful initCore; setInitialized lets other code reset
     * or force it.
     */
    private var initialized = false
    /**
     * Set at the end of initAppLog and checked on entry, so later calls do nothing.
     */
    private var appLogStarted = false

    fun isInitialized(): Boolean = initialized
    fun setInitialized(value: Boolean) { initialized = value }

    fun isAppLogStarted(): Boolean = appLogStarted
    fun setAppLogStarted(value: Boolean) { appLogStarted = value }

    /**
     * Base modules call back through this object, and every member looks up IMainInternalService
     * on each call. If the service is absent, sendLog drops the event, while getSdkConfig and
     * getApplogChannel throw on the !!.
     */
    var moduleCommonApi: IBaseModuleCommonApi = object : IBaseModuleCommonApi {
        override fun sendLog(event: String, eventParams: JSONObject) {
            val service = ModuleManager.getService(IMainInternalService::class.java)
            service?.sendLog(event, eventParams)
        }

        override fun monitorLog(event: String, params: JSONObject) {
            MonitorUtils.monitorLog(event, params)
        }

        override fun getSdkConfig(): SdkConfig {
            return ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
        }

        override fun getApplogChannel(): String {
            return ApplogUtils.getChannel(
                SdkContextHolder.appContext,
                ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
            )
        }
    }

    /**
     * Replaced on every initSdk call, so only the latest caller's callback is held here.
     */
    private var deviceRegisterCallback: k.a? = null

    /**
     * Passes one SdkConfig to each component in turn, starting with ModuleManager.init and its
     * debug flag. The operator string from TelephonyManager goes to TTNetUtil, and the provider
     * installed last routes header and id queries to ApplogUtils, which was set up earlier here.
     */
    fun initModules(context: Context) {
        val config = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
        ModuleManager.init(context, config.mIsDebug, config)
        ChannelConstants.init(config)
        GameSdkConfig.init(context, config)
        ApplogUtils.init(context, config)
        I18nUtils.init(context, config)
        LocationCommon.init(config)

        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        TTNetUtil.init(context, tm.networkOperator, config)
        TTNetUtil.setAppLogInfoContext(AppLogInfoProvider())
    }

    /**
     * The cast requires an Application context. The registration callback is installed before
     * initAppLog runs, and BaseModuleInitializer.init is called here and again inside initTtNet.
     */
    fun initSdk(context: Context, callback: ICallback<InitResult>) {
        deviceRegisterCallback = DeviceRegisterCallback(callback)
        k.a(deviceRegisterCallback)
        ServiceManager.getInstance().registerService(IShopConfig::class.java, ShopConfigImpl())
        BaseModuleInitializer.init(context as Application, moduleCommonApi)
        TtNetBootstrap.initTtNet(context)
        initAppLog(context)
        context.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }

    fun initWithDid(did: String, callback: ICallback<InitResult>) {
        // Off the main thread, the work is posted as a MainThreadInitTask and runs later; on the
        // main thread, initCore runs synchronously, so the callback can fire before this returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppExecutors.getInstance().mainThread().execute(MainThreadInitTask(did, callback))
        } else {
            Timber.tag("gsdk_init").d("invoke from main Thread")
            initCore(did, callback)
        }
    }

    internal fun initCoreFromThread(did: String, callback: ICallback<InitResult>) {
        initCore(did, callback)
    }

    private fun initCore(did: String, callback: ICallback<InitResult>) {
        // Once setup has succeeded, further calls return without invoking their callback, so a
        // second caller gets no result.
        if (initialized) return

        // An empty id returns without a callback and leaves initialized false, so a later call
        // with a real id can still complete setup.
        if (TextUtils.isEmpty(did)) {
            Timber.tag("gsdk_init").d("init after did ready fail, because did is empty")
            return
        }

        val config = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
        SdkMonitorManager.initMonitor(BaseSdkCoreData.appContext, did, config, null)
        // The download submodule is optional and starts only if it is registered.
        val downloadModule = ModuleManager.getSubModuleByName("download")
        if (downloadModule != null) {
            downloadModule.start()
        }
        MonitorUtils.init(BaseSdkCoreData.appContext, isI18nFlavor(), config)
        // Cloud info and AlogHelper run only in the CN flavor, where the !! requires ICloudService
        // to be registered.
        if (isCnFlavor()) {
            ModuleManager.getService(ICloudService::class.java)!!.loadCloudInfo()
            AlogHelper.init(BaseSdkCoreData.appContext)
        }

        Timber.tag("gsdk_init").d("基础服务初始化成功, did is = $did")
        // The launch event is sent before the callback hears of success.
        sendLaunchEvent()

        val result = InitResult()
        result.did = did
        result.code = 0
        callback.onSuccess(result)
        // Set after onSuccess, so if the callback throws, the flag stays false and a later call
        // repeats the setup.
        initialized = true
    }

    /**
     * Order here: f.b, u.setDefault, f.ci, f.a and the stored location are all applied before the
     * built object reaches TeaAgent.a. The stored event_send_host value is then given to
     * EventVerify both as it is and as a non-empty flag.
     */
    fun initAppLog(context: Context) {
        if (appLogStarted) return
        val config = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
        f.b(SdkContextHolder.getAppLogDepend())
        u.setDefault(AppNetworkClient(context))
        val configBuilder = aa.a(context, true, TtNetBootstrap.urlConfig, DeviceRegisterDepend(context, config))
            .a(AppLogConfigCallback(context))
            .a("XXXX")
            .b(true)
            .a()
        f.ci = 1
        f.a(config.packageName)
        // Pushes previously saved country, province, city and country code values from storage
        // into ApplogUtils.
        reportLocation(context)
        TeaAgent.a(configBuilder)
        EventVerify.inst().a(StorageUtils.getString("event_send_host", context, ""))
        EventVerify.inst().a(hasEventHost(context))
        appLogStarted = true
    }

    private fun reportLocation(context: Context) {
        ApplogUtils.setLocation(
            StorageUtils.getValue("location_country", context),
            StorageUtils.getValue("location_province", context),
            StorageUtils.getValue("location_city", context),
            StorageUtils.getValue("location_country_code", context)
        )
    }

    /**
     * A missing key reads as the default and counts as no host.
     */
    private fun hasEventHost(context: Context): Boolean {
        return !TextUtils.isEmpty(StorageUtils.getString("event_send_host", context, ""))
    }

    /**
     * Internal wrapper through which AppLogConfigCallback reads this check.
     */
    internal fun isEventHostSetOn(context: Context): Boolean {
        return hasEventHost(context)
    }

    /**
     * login_id falls back to a fixed placeholder when GameSdkConfig has none. A JSONException
     * leaves params with only the keys put before it, and the event is dropped if
     * IMainInternalService is missing.
     */
    private fun sendLaunchEvent() {
        val params = JSONObject().apply {
            try {
                put("growth_deepevent", "1")
                put("login_id", if (GameSdkConfig.getLoginId().isNotEmpty()) GameSdkConfig.getLoginId() else "____")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        Timber.tag("AppLog").d("send mgame_launch event, params: %s", params)
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("launch", params)
    }
}
