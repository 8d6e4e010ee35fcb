// Stand-in for the crash-protection library: an uncaught-exception handler that swallows the crashes its
// plugins handle or its portraits describe, and hands the others on.
package sdk.main

import android.app.Application
import android.os.Build

object CrashPortraitManager {
    interface Listener {
        fun getSdkVersion(): String
        fun getMinVersion(): Int
        fun getPortraits(): MutableList<CrashPortrait>
        fun onCrashCatchSucceed(portrait: CrashPortrait?)
    }

    fun start(listener: Listener, plugins: List<ExceptionPlugin>) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            if (plugins.any { it.isEnabled() && it.handleException(thread, throwable) }) return@setDefaultUncaughtExceptionHandler
            val portrait = listener.getPortraits().firstOrNull { matches(it, thread, throwable, listener) }
            if (portrait != null) listener.onCrashCatchSucceed(portrait) else previous?.uncaughtException(thread, throwable)
        }
    }

    private fun matches(p: CrashPortrait, thread: Thread, throwable: Throwable, listener: Listener): Boolean {
        val top = throwable.stackTrace.firstOrNull()
        fun same(expected: Any?, actual: Any?) = expected == null || expected == actual
        return same(p.throwableClassName, throwable.javaClass.name) && same(p.message, throwable.message) &&
            same(p.className, top?.className) && same(p.methodName, top?.methodName) &&
            same(p.threadName, thread.name) && same(p.processName, Application.getProcessName()) &&
            same(p.appVersion, listener.getSdkVersion()) && same(p.osVersion, Build.VERSION.SDK_INT) &&
            (p.updateVersion ?: Int.MAX_VALUE) >= listener.getMinVersion()
    }
}
