/*
 * Checks that modules inited through ModuleLifecycleRegistry register with ModuleManager, and that
 * the optional-module upload sends one version event for gsdk followed by one per registered
 * sub-module, in that order.
 */
package sdk.main

import com.bytedance.ttgame.channel.OptionalModuleHelper
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.main.TestSdk.app
import sdk.main.TestSdk.configure
import sdk.main.TestSdk.events

@RunWith(RobolectricTestRunner::class)
class SubModulesTest {
    @Test
    fun initedModulesAreRegisteredAndUploadedInOrder() {
        val config = configure()
        // The game_version in each upload comes from this package version name.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.1.4"
        listOf("abtest", "notice", "secure").forEach { ModuleLifecycleRegistry.initModule(it, app, config) }
        assertEquals("notice", ModuleManager.getSubModuleByName("notice")!!.moduleName)

        OptionalModuleHelper(app).uploadOptionalModuleData(SdkStartupConfigs.LaunchConfig())
        val expected = listOf("gsdk") + ModuleManager.getAllSubModules().map { it.moduleName }
        TestSdk.waitFor("the uploads") { events("mgame_gsdk_version_upload").size == expected.size }
        val uploads = events("mgame_gsdk_version_upload")
        assertEquals(expected, uploads.map { it.getString("component_name") })
        uploads.forEach {
            assertEquals("android", it.getString("platform"))
            assertEquals("3.1.4", it.getString("game_version"))
            // Every component, gsdk included, is expected to report this same version.
            assertEquals("2.11.0.0-dev2", it.getString("component_version"))
        }
    }

    @Test(expected = NullPointerException::class)
    fun unknownModuleNameThrows() {
        // A name with no registered module throws NullPointerException.
        ModuleLifecycleRegistry.initModule("download", app, configure())
    }
}
