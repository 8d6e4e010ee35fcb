/*
 * Holds a file-name constant and helpers that guess an address family from its separator character
 * and turn a packed integer into dotted IPv4 text.
 */
package sdk.main

/**
 * 网络相关常量
 */
class NetworkConstants {

    companion object {

        const val DOWNLOAD_SPEED_TEST_FILE = "download_speed_test_file"

        fun isIpv4Like(address: String?): Boolean {
            if (address.isNullOrEmpty()) {
                return false
            }
            // Any dot counts; the rest of the address is not checked.
            return address.contains(".")
        }

        fun isIpv6Like(address: String?): Boolean {
            if (address.isNullOrEmpty()) {
                return false
            }
            return address.contains(":")
        }

        fun formatIpv4(ipInt: Int?): String {
            if (ipInt != null) {
                val sb = StringBuilder()
                sb.append(ipInt and 0xFF).append(".")
                sb.append(ipInt shr 8 and 0xFF).append(".")
                sb.append(ipInt shr 16 and 0xFF).append(".")
                sb.append(ipInt shr 24 and 0xFF)
                return sb.toString()
            }
            return ""
        }
    }

}
