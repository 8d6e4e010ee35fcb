package com.bytedance.ttgame.module.webview

import sdk.base.WebLogUtil

object WebViewService {
    /** Set by the webview module's Lifecycle. */
    var logUtil: WebLogUtil? = null
}
