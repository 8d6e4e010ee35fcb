/*
 * Builds the analytics custom headers. init stores the application context and the config's
 * channel, and setLocation writes the channel and the location into one shared Bundle.
 * updateCustomHeaders reloads the location from storage, and getCustomHeaders returns a copy, so
 * changes to it leave the shared Bundle alone.
 */
package sdk.main

import android.content.Context
import android.os.Bundle
import com.bytedance.ttgame.core.SdkConfig
import sdk.base.StorageUtils

/**
 * The analytics custom headers: the channel and the location that was stored.
 */
object ApplogUtils {
    private var context: Context? = null
    private var channel = ""
    private val headers = Bundle()

    fun init(context: Context, config: SdkConfig) {
        this.context = context.applicationContext
        channel = getChannel(context, config)
    }

    fun getChannel(context: Context, config: SdkConfig) = config.channel

    @Synchronized
    fun setLocation(country: String, province: String, city: String, countryCode: String) {
        // The channel is written again on each call, so a call made before init stores the empty
        // channel.
        headers.putString("channel", channel)
        headers.putString("country", country)
        headers.putString("province", province)
        headers.putString("city", city)
        headers.putString("country_code", countryCode)
    }

    /** Reads the stored location again into the headers. */
    fun updateCustomHeaders() {
        // Before init there is no context, so nothing is read and the headers stay as they were.
        val context = context ?: return
        setLocation(
            StorageUtils.getValue("location_country", context),
            StorageUtils.getValue("location_province", context),
            StorageUtils.getValue("location_city", context),
            StorageUtils.getValue("location_country_code", context)
        )
    }

    @Synchronized
    fun getCustomHeaders() = Bundle(headers)

    /**
     * Returns null before init, and "" when no adjust did is stored.
     */
    fun getAdjustDid(): String? = context?.let { StorageUtils.getValue("adjust_did", it) }
}
