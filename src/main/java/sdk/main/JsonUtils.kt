/*
 * Builds JSONObjects: an empty one, one holding a code, or a null-safe pass-through.
 */
package sdk.main

import org.json.JSONObject

object JsonUtils {
    fun wrap(code: Int): JSONObject = JSONObject().put("code", code)

    fun wrap(): JSONObject = JSONObject()

    fun wrap(json: JSONObject?): JSONObject = json ?: JSONObject()
}
