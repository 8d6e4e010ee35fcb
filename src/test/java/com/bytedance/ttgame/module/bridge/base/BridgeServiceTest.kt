package com.bytedance.ttgame.module.bridge.base

import android.app.Activity
import android.webkit.WebView
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import sdk.base.StorageUtils
import sdk.main.ActivityStack
import sdk.main.DomainUtil
import sdk.main.TestSdk
import sdk.main.TestSdk.app
import sdk.main.TestSdk.configure
import sdk.main.TestSdk.logs
import sdk.main.TestSdk.waitFor

@RunWith(RobolectricTestRunner::class)
class BridgeServiceTest {
    private val path = "/gsdk/web/whitelist"

    @Test
    fun initFetchesKeepsAndStoresTheWhitelist() {
        TestSdk.Server(path to (200 to """{"code":0,"message":"ok","data":{"whiteList":["game.com"]}}""")).use { server ->
            configure(serverUrl = server.url)
            // Clearing the in-memory list forces init to fetch rather than reuse an earlier test's
            // list.
            DomainUtil.sWhiteList = null
            BridgeService.init()
            // The fetch runs off the test thread, so the test polls until the stored copy appears.
            waitFor("the stored whitelist") { StorageUtils.get("bridge_white_list", app) != null }
            // A subdomain passes, but a host that merely ends in the same letters does not.
            assertTrue(BridgeService.isSafeDomain("https://game.com/pay"))
            assertTrue(BridgeService.isSafeDomain("https://m.game.com/"))
            assertFalse(BridgeService.isSafeDomain("https://notgame.com/"))
            assertFalse(BridgeService.isSafeDomain(null))
            assertEquals("[\"game.com\"]", StorageUtils.get("bridge_white_list", app))

            // With memory cleared, hasWhiteList is expected to answer from the stored copy.
            DomainUtil.sWhiteList = null
            assertTrue(BridgeService.hasWhiteList())
        }
    }

    @Test
    fun failedFetchesAfterStartUpAreReportedAndNoDataKeepsTheList() {
        TestSdk.Server(path to (500 to """{"code":1001,"message":"denied"}""")).use { server ->
            configure(serverUrl = server.url)
            // A preset list lets the test see that failures and empty answers keep it.
            DomainUtil.sWhiteList = listOf("keep.com")
            // The start-up fetch fails too, but even after a pause no report is expected.
            BridgeService.getWhiteList(true)
            waitFor("the start-up fetch") { server.received.size == 1 }
            Thread.sleep(200)
            assertTrue(logs("MonitorReporter").isEmpty())

            BridgeService.getWhiteList(false)
            // A later failure goes to both monitors with the same fields; the category code is the
            // body's 1001, not the HTTP status.
            waitFor("the report") { logs("SdkMonitorManager").isNotEmpty() }
            for (tag in listOf("MonitorReporter", "SdkMonitorManager")) {
                val record = JSONObject(logs(tag).single())
                assertEquals("white_list_fail", record.getString("service"))
                assertEquals(1001, record.getJSONObject("category").getInt("code"))
                val extra = record.getJSONObject("extra")
                assertEquals("denied", extra.getString("msg"))
                assertEquals(1001, extra.getInt("status"))
                // server.url ends with a slash, so the path's leading slash is dropped to build
                // the expected full URL.
                assertEquals(server.url + path.drop(1), extra.getString("url"))
            }

            // An answer with code 0 but no data leaves the preset list untouched.
            server.routes[path] = 200 to """{"code":0}"""
            BridgeService.getWhiteList(false)
            waitFor("the empty answer") { server.received.size == 3 }
            Thread.sleep(200)
            assertEquals(listOf("keep.com"), DomainUtil.sWhiteList)
            // With the server closed the request fails in transport; clearing the log first lets
            // single() see only the new record, whose code is 1.
            server.close()
            ShadowLog.clear()
            BridgeService.getWhiteList(false)
            waitFor("the transport failure") { logs("MonitorReporter").isNotEmpty() }
            assertEquals(1, JSONObject(logs("MonitorReporter").single()).getJSONObject("category").getInt("code"))
        }
    }

    @Test
    fun closeRunsOnlyForPagesOnWhitelistedDomains() = TestSdk.Server().use { server ->
        configure(serverUrl = server.url)
        BridgeService.init()
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // The close action needs an activity on the stack to finish.
        ActivityStack.instance.push(activity)
        var exited = 0
        ActivityStack.exitCallback = object : IExitWebViewCallback {
            override fun onExit() {
                exited++
            }
        }
        assertTrue(BridgeService.canHandleUrl("gsdk://close"))
        assertFalse(BridgeService.canHandleUrl("gsdk://pay"))
        assertFalse(BridgeService.canHandleUrl("https://game.com/close"))
        assertFalse(BridgeService.canHandleUrl(null))

        DomainUtil.sWhiteList = listOf("game.com")
        val webView = WebView(activity)
        // Whether close runs depends on the page the WebView has loaded, not on the message.
        webView.loadUrl("https://evil.com/")
        assertFalse(BridgeService.delegateMessage(webView, "gsdk://close"))
        assertFalse(activity.isFinishing)
        webView.loadUrl("https://m.game.com/event")
        assertTrue(BridgeService.delegateMessage(webView, "gsdk://close"))
        assertTrue(activity.isFinishing)
        assertEquals(1, exited)
    }
}
