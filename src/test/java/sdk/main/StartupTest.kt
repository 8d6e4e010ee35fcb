/*
 * Runs full SDK start-up under Robolectric and checks the result and its did, the launch event,
 * the URL config chosen by region and flavour, reuse of a stored did, that an empty did never
 * completes, and in the CN flavour the cloud info, mirrored events and request headers.
 */
package sdk.main

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.bridge.base.BridgeService
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.cloud.impl.CloudService
import g.wrapper.common_business.applog_global.TeaAgent
import g.wrapper.common_business.applog_global.UrlConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.base.StorageUtils
import sdk.main.TestSdk.app
import sdk.main.TestSdk.configure
import sdk.main.TestSdk.events
import sdk.main.TestSdk.logs
import sdk.main.TestSdk.waitFor

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /** Every start in this JVM answers here, since the device register keeps all its listeners. */
    private val started = Started

    /**
     * Clears the shared recorder, starts the modules and then the SDK, and waits for a success;
     * the pause and idle let trailing posted work finish before single() demands exactly one
     * answer.
     */
    private fun start(): InitResult {
        started.successes.clear()
        SdkBootstrap.initModules(app)
        SdkBootstrap.initSdk(app, started)
        waitFor("start-up") { started.successes.isNotEmpty() }
        Thread.sleep(100)
        TestSdk.idle()
        return started.successes.single()!!
    }

    @Test
    fun startGivesTheDidOnceAndSendsLaunch() {
        configure(region = SdkConfig.REGION_AMERICA)
        val result = start()
        assertEquals(0, result.code)
        assertTrue(result.did.isNotEmpty())
        assertEquals(TeaAgent.getServerDeviceId(), result.did)
        // The launch event is expected to carry this login_id.
        assertEquals("____", events("mgame_launch").single().getString("login_id"))
        assertEquals(UrlConfig.AMERICA, TtNetBootstrap.urlConfig)
        // This returns true here and false in the CN start below, where AlogHelper also logs once.
        assertTrue(AppLogConfigCallback(app).a())
        assertTrue(logs("AlogHelper").isEmpty())
    }

    @Test
    fun secondStartReusesTheStoredDid() {
        configure()
        val first = start()
        // After configuring again, the same did and no DeviceRegister lines show that the stored
        // did was reused.
        configure()
        val second = start()
        assertEquals(first.did, second.did)
        assertTrue(logs("DeviceRegister").isEmpty())
    }

    @Test
    fun emptyDidNeverCompletes() {
        configure()
        started.successes.clear()
        // An empty did, given both ways, yields no success and leaves SdkBootstrap uninitialized.
        DeviceRegisterCallback(started).a("", "1")
        SdkBootstrap.initWithDid("", started)
        TestSdk.idle()
        assertTrue(started.successes.isEmpty())
        assertFalse(SdkBootstrap.isInitialized())
    }

    @Test
    fun cnStartLoadsCloudInfoMirrorsEventsAndSendsHeaders() {
        TestSdk.Server("/gsdk/settings" to (200 to """{"cloud":true}"""), "/verify" to (200 to "{}")).use { server ->
            configure(SdkConfig.FLAVOR_CN, server.url)
            // Pointing the event host at the local server lets the test see the launch event
            // arrive there.
            StorageUtils.put("event_send_host", server.url + "verify", app)
            StorageUtils.put("location_city", "Lyon", app)
            start()
            // The CN flavour picks its own URL config.
            assertEquals(UrlConfig.SIG_ALIYUN, TtNetBootstrap.urlConfig)
            assertFalse(AppLogConfigCallback(app).a())
            assertEquals(1, logs("AlogHelper").size)
            val cloud = ModuleManager.getService(ICloudService::class.java) as CloudService
            waitFor("cloud info") { cloud.cloudInfo?.optBoolean("cloud") == true }
            waitFor("the launch event at the verify host") { server.received.any { it.path == "/verify" && "mgame_launch" in it.body } }

            // The whitelist request shows the custom headers: channel from the config and city
            // from storage.
            BridgeService.getWhiteList(true)
            waitFor("the whitelist request") { server.received.any { it.path == "/gsdk/web/whitelist" } }
            val headers = server.received.first { it.path == "/gsdk/web/whitelist" }.headers
            assertEquals("test_channel", headers.getFirst("channel"))
            assertEquals("Lyon", headers.getFirst("city"))
        }
    }

    /**
     * An object, so its recorder outlives each test instance.
     */
    object Started : TestSdk.Recorder<InitResult>()
}
