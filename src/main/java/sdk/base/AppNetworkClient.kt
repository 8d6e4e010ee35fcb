/*
 * Posts a JSON string to a URL over HttpURLConnection and returns the HTTP status code. The app's
 * package name goes in an X-Package header.
 */
package sdk.base

import android.content.Context
import g.wrapper.baselib.utility.u
import java.net.HttpURLConnection
import java.net.URL

/**
 * The app's HTTP client for the analytics library.
 */
class AppNetworkClient(private val context: Context) : u.Client {
    override fun post(url: String, json: String): Int {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.setRequestProperty("X-Package", context.packageName)
            // toByteArray encodes the text as UTF-8, which matches the charset named in
            // Content-Type.
            connection.outputStream.use { it.write(json.toByteArray()) }
            return connection.responseCode
        } finally {
            // The connection is closed even when the write or the status read throws; the
            // exception still reaches the caller.
            connection.disconnect()
        }
    }
}
