/*
 * Drives the main internal service, looked up through ModuleManager, and checks that each call
 * lands where the holders, monitors and loggers put it: the config getters, the six monitor
 * records, an alog line, the language helpers, the custom log headers, the prefixed events and the
 * emulator check.
 */
package com.bytedance.ttgame.main.internal

import android.util.Log
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import sdk.base.StorageUtils
import sdk.main.ApplogUtils
import sdk.main.TestSdk
import sdk.main.TestSdk.app
import sdk.main.TestSdk.configure
import sdk.main.TestSdk.events
import sdk.main.TestSdk.logs
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainInternalServiceTest {
    /**
     * A getter, so each use looks the service up again; the cast needs the concrete class behind
     * the interface.
     */
    private val service get() = ModuleManager.getService(IMainInternalService::class.java) as MainInternalService

    @Test
    fun serviceForwardsToTheHoldersAndMonitors() {
        val config = configure()
        // Because service is a getter, this compares two separate lookups and so checks that
        // ModuleManager hands back one instance.
        assertSame(service, service)
        assertSame(app, service.appContext)
        assertSame(config, service.sdkConfig)
        // These expect configure to set channel test_channel and a debug build.
        assertEquals("test_channel", service.getChannelConfig()["channel"])
        assertEquals("debug", service.getEnv())

        val extra = JSONObject().put("k", "v")
        service.monitorCommonLog("common", extra)
        service.monitorEvent("event", extra, extra, extra)
        service.monitorSLA(5, 6, "https://a", "1.2.3.4", "t", 200, extra)
        // The nulls leave ip, trace_code and extra out of this record.
        service.monitorApiError(7, 8, "https://b", null, null, 500, null)
        service.monitorStatusRate("rate", 1, extra)
        service.monitorDuration("duration", extra, null)
        // There is one record per monitor call, in call order, so index 2 is the SLA call;
        // org.json writes each slash in the url as backslash-slash.
        val records = logs("MonitorUtils")
        assertEquals(6, records.size)
        assertTrue(records[2].startsWith("sla ") && "\"url\":\"https:\\/\\/a\"" in records[2] && "\"status\":200" in records[2])

        service.alog(IMainInternalService.LogLevel.WARN, "alog_tag", "careful")
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("alog_tag").single().type)

        // LanguageManager reads the language from the default locale, so setting it here drives
        // both expectations.
        Locale.setDefault(Locale.FRENCH)
        assertEquals("fr", service.currentLanguage)
        assertEquals("fr", service.changeContextLocale(app).resources.configuration.locales[0].language)

        // The stored city has to exist before init and the header update for the headers to carry
        // it.
        StorageUtils.put("location_city", "Lyon", app)
        ApplogUtils.init(app, config)
        service.appLogUpdateCustomHeaders()
        assertEquals("Lyon", service.appLogGetCustomHeaders().getString("city"))
        assertEquals("test_channel", service.appLogGetCustomHeaders().getString("channel"))
    }

    @Test
    fun sendLogAddsThePrefixUnlessToldNot() {
        configure()
        // The two-argument form adds the mgame_ prefix; passing false keeps the raw name, and null
        // params still count as an event.
        service.sendLog("level_up", JSONObject().put("level", 3))
        service.sendLog(false, "raw_event", null)
        assertEquals(3, events("mgame_level_up").single().getInt("level"))
        assertEquals(1, events("raw_event").size)
    }

    @Test
    fun emulatorIsToldFromBuildFields() {
        configure()
        val callback = TestSdk.Recorder<EmulatorResult>()
        // The callback records one result per check, in order, so successes[0] belongs to the
        // first fingerprint and successes[1] to the second.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_arm64/emu64a:15/AE3A/1:user/release-keys")
        service.isEmulator(callback)
        ShadowBuild.setFingerprint("google/oriole/oriole:15/AP3A/2:user/release-keys")
        service.isEmulator(callback)
        assertTrue(callback.successes[0]!!.isEmulator)
        assertFalse(callback.successes[1]!!.isEmulator)
        // Each check also writes one emulator line to the secure log.
        assertEquals(2, logs("gsdk_secure_service").count { it.startsWith("game_secure_emulator: isEmulator") })
    }
}
