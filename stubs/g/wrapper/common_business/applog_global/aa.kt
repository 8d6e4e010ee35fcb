// Stand-in for the analytics library's start-up config and its builder.
package g.wrapper.common_business.applog_global

import android.content.Context
import g.wrapper.common_business.device_register_global.k

class aa private constructor(val context: Context, val urlConfig: UrlConfig, val depend: k.Depend, val callback: f.i?, val appId: String?, val autoStart: Boolean) {

    class a(private val context: Context, private var autoStart: Boolean, private val urlConfig: UrlConfig, private val depend: k.Depend) {
        private var callback: f.i? = null
        private var appId: String? = null

        fun a(callback: f.i) = apply { this.callback = callback }

        fun a(appId: String) = apply { this.appId = appId }

        fun b(autoStart: Boolean) = apply { this.autoStart = autoStart }

        fun a() = aa(context, urlConfig, depend, callback, appId, autoStart)
    }
}
