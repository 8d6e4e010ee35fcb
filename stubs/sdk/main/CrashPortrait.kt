// Stand-in for the crash-protection library: a crash that the app may survive, described field by field.
package sdk.main

class CrashPortrait {
    var processName: String? = null
    var className: String? = null
    var methodName: String? = null
    var threadName: String? = null
    var appVersion: String? = null
    var updateVersion: Int? = null
    var message: String? = null
    var throwableClassName: String? = null
    var osVersion: Int? = null

    override fun toString() = "CrashPortrait(processName=$processName, className=$className, methodName=$methodName, " +
        "threadName=$threadName, appVersion=$appVersion, updateVersion=$updateVersion, message=$message, " +
        "throwableClassName=$throwableClassName, osVersion=$osVersion)"
}
