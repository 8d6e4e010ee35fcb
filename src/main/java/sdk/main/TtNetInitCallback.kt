/*
 * Logs the app's package name under the gsdk_init tag once the network stack reports its set-up
 * finished.
 */
package sdk.main

import android.content.Context
import com.bytedance.ttnet.TTNetInit
import timber.log.Timber

class TtNetInitCallback(private val context: Context) : TTNetInit.InitCallback {
    override fun onInitFinished() {
        Timber.tag("gsdk_init").d("TTNet ready for %s", context.packageName)
    }
}
