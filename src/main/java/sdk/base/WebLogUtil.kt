/*
 * Logs "subTag: msg" under one tag. Debug and info lines print only when debug is set; error lines
 * always print.
 */
package sdk.base

import android.util.Log

/**
 * Writes "subTag: msg" under its tag; below error level only when debug.
 */
class WebLogUtil(private val tag: String, private val debug: Boolean) {
    fun log(subTag: String, msg: String) = write(Log.DEBUG, subTag, msg)

    fun logDebug(subTag: String, msg: String) = write(Log.DEBUG, subTag, msg)

    fun logInfo(subTag: String, msg: String) = write(Log.INFO, subTag, msg)

    fun logError(subTag: String, msg: String) = write(Log.ERROR, subTag, msg)

    private fun write(priority: Int, subTag: String, msg: String) {
        // Log.INFO is 4 and Log.ERROR is 6, so with debug off, logInfo prints nothing while
        // logError still prints.
        if (debug || priority >= Log.ERROR) Log.println(priority, tag, "$subTag: $msg")
    }
}
