/*
 * Watches SDK initialization with a countdown timer whose ticks ask TeaAgent for the server device
 * id, and ends the wait with a success or failure callback. startInit uses the shared
 * isInitializing flag to refuse overlapping runs; the flag is set after the timer starts and
 * cleared when a tick finds an id or the countdown finishes. A found id either goes straight back
 * to the caller or, outside report-only mode, goes to SdkBootstrap.initWithDid. Every outcome is
 * sent through reportInitStatus, with status 0 for success and 1 for failure.
 */
package sdk.main

import android.text.TextUtils

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.CountDownTimer
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager

import sdk.base.MonitorReporter

import g.wrapper.common_business.applog_global.TeaAgent

import org.json.JSONObject

import timber.log.Timber

class InitTimeoutChecker {

    companion object {
        const val TAG = "gsdk_init"
        const val TIMEOUT_MS = 30000L
        const val TICK_MS = 2000L
        private const val INIT_RESULT_EVENT = "init_result_status"
        private const val DEBUG_MONITOR_EVENT = "game_debug_monitor"

        /**
         * Volatile, so a write from one thread is visible to any thread that later calls
         * startInit.
         */
        @Volatile
        var isInitializing: Boolean = false

        fun startInit(config: SdkConfig, callback: ICallback<InitResult>?, isReportOnly: Boolean) {
            // A second call while a check runs fails at once with -901004 and reports status 1;
            // the timer already running is left alone.
            if (isInitializing) {
                val result = InitResult()
                // repeated initialization while a check is still running
                result.code = -901004
                result.message = if (isCnFlavor()) {
                    "正在初始化中，请勿重复初始化"
                } else {
                    "Initializing, please do not repeat initialization"
                }
                Timber.tag(TAG).e("初始化失败,请勿重复初始化")
                callback?.onFailed(result)
                reportInitStatus(1, result.code)
                return
            }

            // A configured timeout of 0 falls back to TIMEOUT_MS, so 0 gives 30000 ms, while 10000
            // is used as it is.
            val timeoutMs = if (config.gsdkInitTimeout.toInt() == 0) TIMEOUT_MS else config.gsdkInitTimeout

            val timer: CountDownTimer = object : CountDownTimer(timeoutMs, TICK_MS) {
                override fun onTick(millisUntilFinished: Long) {
                    // An empty id means registration has not finished, so this tick does nothing
                    // and a later one polls again.
                    val did = TeaAgent.getServerDeviceId()
                    if (TextUtils.isEmpty(did)) return

                    Timber.tag(TAG).d("初始化已经成功,定时检查结束，返回初始化结果")
                    // Report-only callers get an InitResult with code 0 and the id, bypassing
                    // SdkBootstrap; otherwise initCore builds its own InitResult for the callback.
                    if (isReportOnly) {
                        callback?.onSuccess(easyResult(0, TeaAgent.getServerDeviceId(), ""))
                    } else {
                        SdkBootstrap.initWithDid(TeaAgent.getServerDeviceId(), callback!!)
                    }
                    cancel()
                    isInitializing = false
                    reportInitStatus(0, 0)
                }

                override fun onFinish() {
                    val result = InitResult()
                    // Reached when no tick found an id: no network gives -901003, a reachable
                    // network gives -901002, and both report status 1 before the callback.
                    if (!BaseSdkCoreData.isNetworkAvailable()) {
                        // no network connection
                        result.code = -901003
                        result.message = if (isCnFlavor()) {
                            "请检查您的网络连接，然后重试"
                        } else {
                            "Please check your network connection, please try again"
                        }
                        Timber.tag(TAG).e("请检查您的网络连接，然后重试")
                    } else {
                        // timed out
                        result.code = -901002
                        result.message = if (isCnFlavor()) {
                            "初始化失败，超时请重试"
                        } else {
                            "init timeout"
                        }
                        Timber.tag(TAG).e("初始化失败,定时检查停止")
                    }
                    reportInitStatus(1, result.code)
                    isInitializing = false
                    // The callback receives a fresh result from easyResult with an empty did and
                    // the chosen code and message.
                    callback?.onFailed(easyResult(result.code, "", result.message))
                }
            }

            timer.start()
            Timber.tag(TAG).d("初始化检查，计时器开始")
            isInitializing = true
        }

        /**
         * The return type is nullable, but a new InitResult is returned on every call.
         */
        fun easyResult(code: Int, did: String, message: String): InitResult? {
            val result = InitResult()
            result.code = code
            result.did = did
            result.message = message
            return result
        }

        /**
         * Sends the same status and error_code pair to four monitoring sinks: two as
         * init_result_status events and two as game_debug_monitor logs.
         */
        fun reportInitStatus(status: Int, errorCode: Int) {
            val params = JSONObject()
            // Any exception is swallowed, and one thrown by an earlier sink also skips the sinks
            // after it.
            try {
                params.put("status", status)
                params.put("error_code", errorCode)
                MonitorReporter.monitorEvent(INIT_RESULT_EVENT, params, JSONObject(), JSONObject())
                SdkMonitorManager.monitorEvent(INIT_RESULT_EVENT, params, JSONObject(), JSONObject())
                MonitorUtils.monitorLog(DEBUG_MONITOR_EVENT, params)
                SdkMonitorManager.monitorCommonLog(DEBUG_MONITOR_EVENT, params)
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
