package sdk.base

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/**
 * The SDK's key-value store, the "tt_game" preferences. Collections are stored as JSON arrays.
 */
object StorageUtils {
    /**
     * Private mode keeps the file to this app.
     */
    private fun prefs(context: Context): SharedPreferences = context.getSharedPreferences("tt_game", Context.MODE_PRIVATE)

    fun getString(key: String, context: Context, defaultValue: String): String =
        prefs(context).getString(key, defaultValue) ?: defaultValue

    fun getValue(key: String, context: Context): String = getString(key, context, "")

    /** The stored value, null when the key is absent. */
    fun get(key: String, context: Context): Any? = prefs(context).all[key]

    fun put(key: String, value: Any?, context: Context) {
        // ["a", "b"] is stored as the text ["a","b"]; a null value removes the key.
        val text = if (value is Collection<*>) JSONArray(value).toString() else value?.toString()
        // apply writes asynchronously; a read right after still sees the new value in memory.
        prefs(context).edit().putString(key, text).apply()
    }
}
