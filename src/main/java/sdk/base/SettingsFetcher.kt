package sdk.base

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Gets the SDK settings from the game server's /gsdk/settings off the caller's thread.
 */
class SettingsFetcher private constructor() {
    /**
     * One thread, so the result task queued by onResult always runs after its fetch task.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun fetch(): Fetch = Fetch(executor.submit(Callable {
        JSONObject(URL(URL(ChannelConstants.GSDK_SERVER_URL), PATH).readText())
    }))

    inner class Fetch(private val settings: Future<JSONObject>) {
        /** Calls back on the fetcher's thread when the settings arrive; a failure is only logged. */
        fun onResult(callback: (JSONObject) -> Unit) {
            executor.execute {
                try {
                    // Both tasks run on the one thread, so the fetch has finished and get()
                    // returns at once.
                    callback(settings.get())
                } catch (e: Exception) {
                    Log.w(TAG, "settings fetch failed", e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "SettingsFetcher"
        private const val PATH = "/gsdk/settings"
        private var instance: SettingsFetcher? = null

        @Synchronized
        fun getInstance(context: Context) = instance ?: SettingsFetcher().also { instance = it }
    }
}
