package com.bytedance.ttgame.core

/**
 * What the game gives the SDK at start-up.
 */
class SdkConfig {
    /**
     * Decides whether WebLogUtil writes its debug and info lines; errors are written either way.
     */
    var mIsDebug = false

    /** Milliseconds the init watchdog waits for a did; 0 means its default. */
    var gsdkInitTimeout = 0L
    var packageName = ""

    /** Base URL of the game server, such as "https://game.example.com/". */
    var serverUrl = ""
    var channel = ""

    /** REGION_AMERICA or any other region. */
    var region = ""

    /** FLAVOR_CN or FLAVOR_I18N. */
    var flavor = FLAVOR_I18N

    companion object {
        const val FLAVOR_CN = "cn"
        const val FLAVOR_I18N = "i18n"
        const val REGION_AMERICA = "us"
    }
}
