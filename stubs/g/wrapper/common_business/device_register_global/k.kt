// Stand-in for the device-register library: keeps the listeners that hear about the did.
package g.wrapper.common_business.device_register_global

import java.util.concurrent.CopyOnWriteArrayList

class k {
    interface a {
        fun a(deviceId: String, iid: String)
        fun a(isLocal: Boolean, needInquire: Boolean)
        fun a(success: Boolean)
    }

    /** What the host app tells device registration. */
    interface Depend {
        fun getChannel(): String
    }

    companion object {
        private val listeners = CopyOnWriteArrayList<a>()

        fun a(listener: a?) {
            if (listener != null) listeners.add(listener)
        }

        fun listeners(): List<a> = listeners
    }
}
