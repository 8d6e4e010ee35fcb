package sdk.base

import android.app.Application
import sdk.main.SdkContextHolder

object ProcessUtils {
    /** 0 in the app's main process, 1 in any other. */
    fun isSafeToReceiveEvent(): Int =
        if (Application.getProcessName() == SdkContextHolder.appContext.packageName) 0 else 1
}
