/*
 * Checks that reportEnvironment sends the mgame_login_gpsdk_res event with the environment value
 * and that logEmulator writes a prefixed line under gsdk_secure_service.
 */
package sdk.main

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecureLogTest {
    @Test
    fun environmentIsSentAndEmulatorLogged() {
        TestSdk.configure()
        GameSecureLogger.reportEnvironment(2)
        assertEquals(2, TestSdk.events("mgame_login_gpsdk_res").single().getInt("environment"))
        GameSecureLogger.logEmulator("checked")
        assertEquals(listOf("game_secure_emulator: checked"), TestSdk.logs("gsdk_secure_service"))
    }
}
