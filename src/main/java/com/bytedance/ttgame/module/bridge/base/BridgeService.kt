/*
 * Fetches the bridge whitelist from the GSDK server, keeps it in DomainUtil.sWhiteList and under
 * the storage key bridge_white_list, and forwards bridge URLs to WebViewBridgeRouter. init
 * configures RetrofitManager, sets up both bridge registries and then starts the first
 * asynchronous fetch with isInit true. hasWhiteList later checks the memory and storage copies.
 * Failed fetches are always logged, but whiteBridgeMonitor reports them to the two monitors only
 * when getWhiteList was called with isInit false.
 */
package com.bytedance.ttgame.module.bridge.base

import android.webkit.WebView
import com.bytedance.retrofit2.Call
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.bridge.api.IBridgeApi
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager
import g.base.RetrofitCallback
import g.base.RetrofitConfig
import g.base.RetrofitManager
import g.base.RetrofitResponse
import g.base.WebViewBridgeRouter
import sdk.base.StorageUtils
import sdk.base.MonitorReporter
import sdk.main.DomainUtil
import sdk.main.BridgeRegistry
import sdk.main.JsonUtils
import sdk.main.BridgeJsRegistry
import org.json.JSONObject

object BridgeService {
    var bsdkUserInfo: BsdkUserInfoContext? = null

    fun hasWhiteList(): Boolean {
        // Checks the in-memory list first and reads storage only when it is null; the !! throws if
        // no IMainInternalService is registered.
        return if (DomainUtil.sWhiteList != null) true else StorageUtils.get("bridge_white_list", ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()) != null
    }

    fun isSafeDomain(url: String?): Boolean {
        return DomainUtil.isSafe(url)
    }

    fun init() {
        val config = RetrofitConfig.Builder()
                .setOptionalFlag(false)
                .setFlag(true)
                .build()
        // Applied first, before the registries are set up and before the whitelist request starts.
        RetrofitManager.instance.configure(config)
        // Registry setup failures are only printed, so init still goes on to request the
        // whitelist.
        try {
            BridgeRegistry.getInstance().init()
            BridgeJsRegistry.getInstance().init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With isInit true, a failed first fetch is logged but never sent to the monitors.
        getWhiteList(true)
    }

    fun getWhiteList(isInit: Boolean) {
        // A new Retrofit instance for GSDK_SERVER_URL is created on every call; the !! throws at
        // once if no IRetrofitService is registered.
        val call = ModuleManager.getService(IRetrofitService::class.java)!!
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(IBridgeApi::class.java)
                .fetchBridgeWhiteList(true, "/gsdk/web/whitelist")
        WebViewService.logUtil?.logInfo("getWhiteList", "execute getWhitelist")
        // enqueue returns straight away, so DomainUtil.sWhiteList only changes later, when one of
        // these callbacks runs.
        call.enqueue(object : RetrofitCallback<WhiteListInfo> {
            override fun onResponse(call: Call<WhiteListInfo>, response: RetrofitResponse<WhiteListInfo>) {
                if (response.isSuccessful) {
                    val info = response.body()
                    // A successful response whose body or data is null leaves both the in-memory
                    // and the stored whitelist unchanged.
                    if (info?.data != null) {
                        try {
                            // The memory copy is replaced before logging and storing; if either of
                            // those throws, the new list stays in memory while storage keeps the
                            // old one.
                            DomainUtil.sWhiteList = info.data!!.whiteList
                            val whitelistStr = StringBuilder()
                            // Joins the entries for the debug log, each followed by a semicolon: a
                            // list of a.com and b.com gives a.com;b.com;.
                            var i = 0
                            val n = DomainUtil.sWhiteList.size
                            while (i < n) {
                                whitelistStr.append(DomainUtil.sWhiteList[i] + ";")
                                ++i
                            }
                            WebViewService.logUtil?.logDebug("getWhiteList", "Whitelist is $whitelistStr")
                            StorageUtils.put("bridge_white_list", info.data!!.whiteList, ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    WebViewService.logUtil?.logError("getWhiteList", "respones: " + response.body())
                    // Only calls made with isInit false report the error; the init-time fetch just
                    // logs it.
                    if (!isInit) {
                        try {
                            // Code and message are read from the parsed body, so an error response
                            // with no body reports nothing.
                            if (response.body() != null) {
                                val whiteBridgeErrorCode = response.body()!!.code
                                val whiteBridgeErrorMsg = response.body()!!.message
                                val whiteBridgeErrorHttpCode = response.body()!!.code
                                val url = call.request()?.url()
                                whiteBridgeMonitor(whiteBridgeErrorCode, whiteBridgeErrorMsg, whiteBridgeErrorHttpCode, url)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<WhiteListInfo>, t: Throwable) {
                WebViewService.logUtil?.logError("getWhiteList", "exception: " + t.localizedMessage)
                if (!isInit) {
                    // With no server response, the code and the status passed on are both fixed at
                    // 1 and the message is the throwable's.
                    val whiteBridgeErrorCode = 1
                    val whiteBridgeErrorMsg = t.message
                    val whiteBridgeErrorHttpCode = 1
                    val url = call.request()?.url()
                    whiteBridgeMonitor(whiteBridgeErrorCode, whiteBridgeErrorMsg, whiteBridgeErrorHttpCode, url)
                }
            }
        })
    }

    /**
     * Sends one white_list_fail event with the same payload to MonitorReporter and then to
     * SdkMonitorManager. If the first one throws, the second is skipped and the exception is only
     * printed.
     */
    internal fun whiteBridgeMonitor(code: Int, message: String?, status: Int, url: String?) {
        try {
            val extraJson = JSONObject()
            extraJson.put("msg", message)
            extraJson.put("status", status)
            extraJson.put("url", url)
            MonitorReporter.monitorEvent("white_list_fail", JsonUtils.wrap(code), JsonUtils.wrap(), JsonUtils.wrap(extraJson))
            SdkMonitorManager.monitorEvent("white_list_fail", JsonUtils.wrap(code), JsonUtils.wrap(), JsonUtils.wrap(extraJson))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun canHandleUrl(url: String?): Boolean {
        // A null url is rejected here without asking the router.
        return url != null && WebViewBridgeRouter.instance.canHandle(url)
    }

    /**
     * Returns the router's result unchanged.
     */
    fun delegateMessage(webView: WebView, url: String): Boolean {
        return WebViewBridgeRouter.instance.delegate(webView, url)
    }
}
