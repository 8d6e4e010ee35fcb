/*
 * Drives InitTimeoutChecker on Robolectric's main-looper clock: success once a did appears, the
 * timeout failure and its message per flavour, the no-network and already-running codes, and the
 * monitor records each outcome writes.
 */
package sdk.main

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.bytedance.ttgame.core.SdkConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.main.TestSdk.app
import sdk.main.TestSdk.configure
import sdk.main.TestSdk.logs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InitTimeoutCheckerTest {
    /**
     * JUnit makes a new test instance per test, so every test starts with an empty recorder.
     */
    private val callback = TestSdk.Recorder<InitResult>()

    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The init_result_status records of the two monitors, and the debug record of MonitorUtils. */
    private fun assertReported(status: Int, errorCode: Int) {
        // Compared as strings, so both the key order and the values of the category must match.
        val expected = JSONObject().put("status", status).put("error_code", errorCode).toString()
        for (tag in listOf("MonitorReporter", "SdkMonitorManager")) {
            val record = JSONObject(logs(tag).single { "init_result_status" in it })
            assertEquals(expected, record.getJSONObject("category").toString())
        }
        assertTrue(logs("MonitorUtils").single().contains("game_debug_monitor"))
    }

    @Test
    fun reportOnlySucceedsWhenTheDidAppears() {
        val config = configure().apply { gsdkInitTimeout = 10_000 }
        InitTimeoutChecker.startInit(config, callback, true)
        pass(3)
        assertTrue(callback.successes.isEmpty())
        TestSdk.setDid("4242")
        pass(2)
        // Success arrives within two seconds of the did appearing, and not before it.
        assertEquals("4242", callback.successes.single()!!.did)
        assertEquals(0, callback.successes.single()!!.code)
        assertFalse(InitTimeoutChecker.isInitializing)
        // Running well past the 10-second timeout gives no failure, so after success the timeout
        // no longer fires.
        pass(20)
        assertTrue(callback.failures.isEmpty())
        assertReported(0, 0)
    }

    @Test
    fun noDidTimesOutWithTheFlavoursMessage() {
        InitTimeoutChecker.startInit(configure(), callback, true)
        // The default timeout lies after 29 seconds and by 31; the CN flavour then gives its own
        // message for the same code.
        pass(29)
        assertTrue(callback.failures.isEmpty())
        pass(2)
        assertEquals(-901002, callback.failures.single()!!.code)
        assertEquals("init timeout", callback.failures.single()!!.message)
        assertReported(1, -901002)

        val cn = configure(SdkConfig.FLAVOR_CN).apply { gsdkInitTimeout = 5_000 }
        InitTimeoutChecker.startInit(cn, callback, true)
        pass(6)
        assertEquals("初始化失败，超时请重试", callback.failures.last()!!.message)
    }

    @Test
    fun noNetworkFailsWith901003() {
        val config = configure().apply { gsdkInitTimeout = 5_000 }
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives -901003 instead of the timeout code.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        InitTimeoutChecker.startInit(config, callback, true)
        pass(6)
        assertEquals(-901003, callback.failures.single()!!.code)
    }

    @Test
    fun secondStartWhileRunningFailsWith901004() {
        val config = configure()
        InitTimeoutChecker.startInit(config, TestSdk.Recorder(), true)
        // The first start holds the checker, so the second fails at once; a separate recorder
        // keeps the first start's result out of the check.
        InitTimeoutChecker.startInit(config, callback, true)
        assertEquals(-901004, callback.failures.single()!!.code)
        assertReported(1, -901004)
    }

    @Test
    fun notReportOnlyCompletesStartUp() {
        // With reporting off, start-up still completes and SdkBootstrap counts as initialized.
        val config = configure()
        InitTimeoutChecker.startInit(config, callback, false)
        TestSdk.setDid("777")
        pass(1)
        assertEquals("777", callback.successes.single()!!.did)
        assertTrue(SdkBootstrap.isInitialized())
    }
}
