/*
 * Supplies fixed answers to the f.i interface, except that a() is true only while no event send
 * host is stored for the context.
 */
package sdk.main

import android.content.Context

import g.wrapper.common_business.applog_global.f

class AppLogConfigCallback(private val context: Context) : f.i {

    override fun a(): Boolean {
        return !SdkBootstrap.isEventHostSetOn(context)
    }

    override fun b(): Boolean = true

    override fun c(): Boolean = true
}
