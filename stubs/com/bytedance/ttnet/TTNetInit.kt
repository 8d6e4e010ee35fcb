// Stand-in for the network library's start-up; the native Cronet kernel it would load is not here.
package com.bytedance.ttnet

import android.app.Application
import android.content.Context
import android.util.Log
import okhttp3.Interceptor

object TTNetInit {
    /** The hook that every SDK request passes through. */
    @Volatile
    var requestHook: Interceptor? = null
        private set

    fun interface InitCallback {
        fun onInitFinished()
    }

    fun tryInitTTNet(context: Context, application: Application, hook: Interceptor, callback: InitCallback, extra: Map<String, String>?, mainProcess: Boolean) {
        requestHook = hook
        callback.onInitFinished()
    }

    /** The Cronet kernel is native code that this stand-in does not hold; requests go through OkHttp. */
    fun preInitCronetKernel() {
        Log.i("TTNetInit", "no Cronet kernel; requests use OkHttp")
    }
}
