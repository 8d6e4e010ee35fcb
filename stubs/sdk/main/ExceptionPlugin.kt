// Stand-in for the crash-protection library: a plugin asked first about each uncaught exception.
package sdk.main

abstract class ExceptionPlugin {
    /** True when the plugin has handled the exception, which then does not crash the app. */
    abstract fun handleException(thread: Thread, throwable: Throwable): Boolean

    abstract fun isEnabled(): Boolean

    abstract fun getName(): String
}
