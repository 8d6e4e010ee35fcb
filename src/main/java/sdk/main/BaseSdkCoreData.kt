/*
 * Reads the app context from SdkContextHolder on each access. It reports whether the active
 * network is connected, and false when there is no active network.
 */
package sdk.main

import android.content.Context
import android.net.ConnectivityManager

object BaseSdkCoreData {
    val appContext: Context
        get() = SdkContextHolder.appContext

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
