/*
 * Tests the godzilla crash module: portraits fetched from the settings endpoint and parsed,
 * uncaught crashes swallowed when they match a portrait, the database-exception plugin's filter,
 * and GodzillaLog writing to both monitors.
 */
package sdk.main

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowApplication
import sdk.main.TestSdk.app
import sdk.main.TestSdk.configure
import sdk.main.TestSdk.events
import sdk.main.TestSdk.logs
import sdk.main.TestSdk.waitFor

@RunWith(RobolectricTestRunner::class)
class GodzillaTest {
    /**
     * Four entries, of which only the full and the partial portrait are expected to be kept; the
     * bare number and the last object are not.
     */
    private val settings = """{"portraits":[
        {"process_name":"p","class_name":"a.B","method_name":"m","thread_name":"t","app_version":"1.0","update_version":3,
         "message":"msg","throwable_class_name":"java.lang.Error","os_version":35},
        {"message":"godzilla boom","thread_name":"worker"}, 5, {"message":"dropped"}]}"""

    /**
     * Throws on a fresh named thread and waits, so the crash goes through the default handler
     * chain before the next line runs.
     */
    private fun crashOn(name: String, throwable: Throwable) = Thread({ throw throwable }, name).apply { start() }.join()

    @Test
    fun fetchedPortraitsAreParsedAndMatchingCrashesSwallowed() {
        // The default handler is swapped for one that records what gets passed on, and restored in
        // finally so later tests keep the real one.
        val original = Thread.getDefaultUncaughtExceptionHandler()
        val passedOn = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn.add(e) }
        try {
            TestSdk.Server("/gsdk/settings" to (200 to settings)).use { server ->
                ModuleLifecycleRegistry.initModule("godzilla", app, configure(serverUrl = server.url))
                // Parsing happens off the test thread, so the test waits for the two portraits.
                waitFor("the stored settings") { GodzillaConfigHelper.getCrashPortraits().size == 2 }
            }
            val (full, partial) = GodzillaConfigHelper.getCrashPortraits()
            assertEquals("p a.B m t 1.0 3 msg java.lang.Error 35", with(full) {
                "$processName $className $methodName $threadName $appVersion $updateVersion $message $throwableClassName $osVersion"
            })
            assertEquals("godzilla boom", partial.message)
            assertNull(partial.className)
            assertNull(partial.updateVersion)

            // Thread name and message both match the partial portrait, so the crash is swallowed
            // and reported as an event; the same message on another thread is passed on.
            crashOn("worker", IllegalStateException("godzilla boom"))
            assertTrue(passedOn.isEmpty())
            assertTrue(events("mgame_godzilla_hit_crash_portrait_result").single().getString("crash_msg").contains("godzilla boom"))
            crashOn("other", IllegalStateException("godzilla boom"))
            assertEquals(1, passedOn.size)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }

    @Test
    fun databasePluginHandlesOnlyDiskFaultsOffTheMainThreadOfTheMainProcess() {
        configure()
        val seen = mutableListOf<Throwable?>()
        val plugin = DatabaseExceptionHandler(object : DatabaseExceptionHandler.ExceptionCallback {
            override fun onException(t: Thread?, e: Throwable?) {
                seen.add(e)
            }
        })
        val worker = Thread("worker")
        assertFalse(plugin.handleException(worker, IllegalStateException()))
        // A thread named main is refused, as is a SQLite fault that is not about a full disk,
        // opening or disk I/O.
        assertFalse(plugin.handleException(Thread("main"), SQLiteFullException()))
        assertFalse(plugin.handleException(worker, SQLiteException("constraint")))
        assertTrue(plugin.handleException(worker, SQLiteFullException()))
        assertTrue(plugin.handleException(worker, SQLiteCantOpenDatabaseException()))
        assertTrue(plugin.handleException(worker, SQLiteDiskIOException()))
        // The callback runs later, on posted work, so it fires only once the test idles.
        assertTrue(seen.isEmpty())
        TestSdk.idle()
        assertEquals(3, seen.size)

        // In a process whose name has the :push suffix the plugin declines.
        ShadowApplication.setProcessName(app.packageName + ":push")
        assertFalse(plugin.handleException(worker, SQLiteFullException()))
    }

    @Test
    fun godzillaLogWritesToBothSinks() {
        configure()
        // A null message and a null tag become empty strings; d and w are the levels.
        GodzillaLog.debug("tag", null)
        GodzillaLog.warn(null, "careful")
        val common = logs("SdkMonitorManager").map { JSONObject(it).getJSONObject("log").toString() }
        assertEquals(listOf("""{"tag":"tag","level":"d","message":""}""", """{"tag":"","level":"w","message":"careful"}"""), common)
        assertEquals(2, logs("MonitorUtils").count { "godzilla_log_type" in it })
    }
}
