// Stand-in for the analytics library's global settings holder.
package g.wrapper.common_business.applog_global

class f {
    /** Switches the host app answers when the analytics library asks. */
    interface i {
        fun a(): Boolean
        fun b(): Boolean
        fun c(): Boolean
    }

    /** What the host app hands in as its analytics dependency. */
    interface j

    companion object {
        var depend: j? = null
        var packageName: String? = null
        var ci = 0

        fun b(depend: j) {
            this.depend = depend
        }

        fun a(packageName: String?) {
            this.packageName = packageName
        }
    }
}
