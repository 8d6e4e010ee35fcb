/*
 * Decides whether an uncaught SQLite error counts as handled. Only disk-full, cannot-open and
 * disk-I/O errors off the main thread qualify, and for those the optional callback is invoked
 * through the main-thread executor.
 */
package sdk.main

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException
import com.bytedance.ttgame.framework.module.network.AppExecutors
import sdk.base.ProcessUtils

/**
 * A Plugin working for operating DB error
 */
class DatabaseExceptionHandler(private val listener: ExceptionCallback?) : ExceptionPlugin() {
    override fun handleException(thread: Thread, throwable: Throwable): Boolean {
        if (throwable !is SQLiteException) {
            return false
        }

        // Errors on the thread named "main" are never claimed here.
        if ("main" == thread.name) {
            return false
        }

        // Any positive result from isSafeToReceiveEvent declines the error before the type check
        // below.
        if (ProcessUtils.isSafeToReceiveEvent() > 0) {
            return false
        }

        val crashNoNeedHandle = throwable is SQLiteFullException ||
                throwable is SQLiteCantOpenDatabaseException ||
                throwable is SQLiteDiskIOException

        if (crashNoNeedHandle && listener != null) {
            // The callback is posted rather than called inline, so it runs on the main thread, not
            // on the crashing thread.
            AppExecutors.getInstance().mainThread().execute {
                listener.onException(thread, throwable)
            }
        }

        // handled only for Full / CantOpen / DiskIO
        return crashNoNeedHandle
    }

    override fun isEnabled(): Boolean = true

    override fun getName(): String = "DatabaseExceptionPlugin"

    interface ExceptionCallback {
        fun onException(t: Thread?, e: Throwable?)
    }
}
