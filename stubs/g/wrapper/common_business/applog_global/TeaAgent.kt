// Stand-in for the analytics library: registers the device and takes the app's events.
package g.wrapper.common_business.applog_global

import android.content.Context
import android.util.Log
import g.wrapper.baselib.utility.u
import g.wrapper.common_business.device_register_global.k
import org.json.JSONObject
import java.util.concurrent.Executors
import kotlin.random.Random

object TeaAgent {
    private const val TAG = "TeaAgent"
    private const val KEY_DID = "device_id"
    private val sender = Executors.newSingleThreadExecutor()

    @Volatile
    private var did = ""

    /** Registers the device on a background thread, reusing a did kept from an earlier start. */
    fun a(config: aa) {
        Thread({
            val prefs = config.context.getSharedPreferences("applog_device", Context.MODE_PRIVATE)
            val stored = prefs.getString(KEY_DID, "")!!
            if (stored.isNotEmpty()) {
                did = stored
                k.listeners().forEach { it.a(true, false) }
            } else {
                val newDid = Random.nextLong(1_000_000_000_000L, Long.MAX_VALUE).toString()
                prefs.edit().putString(KEY_DID, newDid).commit()
                did = newDid
                Log.i("DeviceRegister", "registered did $newDid for ${config.urlConfig} channel ${config.depend.getChannel()}")
                val iid = Random.nextLong(1_000_000_000_000L, Long.MAX_VALUE).toString()
                k.listeners().forEach {
                    it.a(newDid, iid)
                    it.a(true)
                }
            }
        }, "device_register").start()
    }

    @JvmStatic
    fun getServerDeviceId(): String = did

    /** Logs the event and, when event verify is on, posts it to the verify host as JSON. */
    fun onEvent(event: String, params: JSONObject?) {
        val json = JSONObject().put("event", event).put("params", params ?: JSONObject()).put("did", did)
        Log.i(TAG, json.toString())
        val verify = EventVerify.inst()
        val client = u.getDefault()
        if (verify.enabled && verify.host.isNotEmpty() && client != null) {
            sender.execute {
                try {
                    client.post(verify.host, json.toString())
                } catch (e: Exception) {
                    Log.w(TAG, "event verify post failed", e)
                }
            }
        }
    }
}
