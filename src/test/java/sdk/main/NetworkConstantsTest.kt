/*
 * Checks the address-shape helpers and formatIpv4 as plain JVM code, with no Robolectric runner.
 */
package sdk.main

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkConstantsTest {
    @Test
    fun addressHelpers() {
        assertTrue(NetworkConstants.isIpv4Like("10.0.0.1"))
        assertFalse(NetworkConstants.isIpv4Like("::1"))
        assertFalse(NetworkConstants.isIpv4Like(null))
        assertTrue(NetworkConstants.isIpv6Like("fe80::1"))
        assertFalse(NetworkConstants.isIpv6Like(""))
        // The expected text fixes the byte order formatIpv4 reads from the int; null formats as
        // empty.
        assertEquals("127.0.0.1", NetworkConstants.formatIpv4(0x0100007F))
        assertEquals("", NetworkConstants.formatIpv4(null))
    }
}
