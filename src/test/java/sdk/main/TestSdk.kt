package sdk.main

import android.app.Application
import android.os.Looper
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import g.wrapper.common_business.applog_global.TeaAgent
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** What the tests share: a game's config, waiting on the main looper, the log, a game server. */
object TestSdk {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Gives the SDK a fresh config as a game does, and forgets what an earlier start in this JVM left. */
    fun configure(flavor: String = SdkConfig.FLAVOR_I18N, serverUrl: String = "", region: String = ""): SdkConfig {
        // A new SdkConfig on each call, so no setting from an earlier test carries over.
        val config = SdkConfig().also {
            it.mIsDebug = true
            it.packageName = app.packageName
            it.channel = "test_channel"
            it.flavor = flavor
            it.serverUrl = serverUrl
            it.region = region
        }
        SdkContextHolder.appContext = app
        SdkContextHolder.getInstance().sdkConfig = config
        ModuleManager.init(app, true, config)
        ChannelConstants.init(config)
        SdkBootstrap.setInitialized(false)
        SdkBootstrap.setAppLogStarted(false)
        InitTimeoutChecker.isInitializing = false
        setDid("")
        // Cleared so that logs() and events() see only what this test logged.
        ShadowLog.clear()
        return config
    }

    /** The did the analytics stand-in reports, as if it had registered the device. */
    fun setDid(did: String) = TeaAgent::class.java.getDeclaredField("did").apply { isAccessible = true }.set(null, did)

    /**
     * Checks the condition before each idle and polls every 20 ms. After 10 s it throws
     * IllegalStateException naming what.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Tasks posted to the main looper run only when it is idled here, not while this
            // thread sleeps.
            idle()
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun logs(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

    /** The params of each analytics event of that name, in the order sent. */
    fun events(name: String) = logs("TeaAgent").map(::JSONObject).filter { it.getString("event") == name }.map { it.getJSONObject("params") }

    /**
     * Keeps each result in call order. The lists are CopyOnWriteArrayList, so callbacks from other
     * threads can add while a test reads.
     */
    open class Recorder<T> : ICallback<T> {
        val successes = CopyOnWriteArrayList<T?>()
        val failures = CopyOnWriteArrayList<T?>()

        override fun onSuccess(result: T?) {
            successes.add(result)
        }

        override fun onFailed(result: T?) {
            failures.add(result)
        }
    }

    class Received(val path: String, val headers: Headers, val body: String)

    /** A game server on 127.0.0.1 that answers each path with a status and a body, and keeps each request. */
    class Server(vararg routes: Pair<String, Pair<Int, String>>) : AutoCloseable {
        /**
         * A ConcurrentHashMap, so a test can change a route while the server thread looks it up.
         */
        val routes = ConcurrentHashMap(mapOf(*routes))
        val received = CopyOnWriteArrayList<Received>()
        /**
         * Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
         */
        private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val url = "http://127.0.0.1:${http.address.port}/"

        init {
            http.createContext("/") { exchange ->
                received.add(Received(exchange.requestURI.path, exchange.requestHeaders, exchange.requestBody.readBytes().decodeToString()))
                // A path with no route gets 404 with "{}".
                val (status, body) = this.routes[exchange.requestURI.path] ?: (404 to "{}")
                val bytes = body.toByteArray()
                // The length is the UTF-8 byte count, not the character count. An empty body gives
                // 0, which HttpServer sends as a chunked response with no bytes.
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            http.start()
        }

        /**
         * Stops at once, without waiting for exchanges still open.
         */
        override fun close() = http.stop(0)
    }
}
