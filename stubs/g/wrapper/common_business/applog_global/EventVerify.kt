// Stand-in for the analytics library's event-verify switch: where and whether events are mirrored.
package g.wrapper.common_business.applog_global

class EventVerify private constructor() {
    @Volatile var host = ""
    @Volatile var enabled = false

    fun a(host: String) {
        this.host = host
    }

    fun a(enabled: Boolean) {
        this.enabled = enabled
    }

    companion object {
        private val INSTANCE = EventVerify()

        fun inst() = INSTANCE
    }
}
