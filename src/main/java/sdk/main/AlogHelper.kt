package sdk.main

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.main.internal.IMainInternalService

/**
 * The SDK's own log; the alog store is the maker's library, so each line goes to the Android log.
 */
class AlogHelper private constructor() {
    fun log(level: IMainInternalService.LogLevel, tag: String, msg: String) {
        // Log.VERBOSE is 2, so INFO (ordinal 2) gives 4, which is Log.INFO.
        Log.println(Log.VERBOSE + level.ordinal, tag, msg)
    }

    companion object {
        val instance by lazy { AlogHelper() }

        fun init(context: Context) {
            instance.log(IMainInternalService.LogLevel.INFO, "AlogHelper", "init for ${context.packageName}")
        }
    }
}
