package sdk.main

import g.base.WebViewBridgeRouter

/**
 * The native side of the bridge: close finishes the SDK's activities and tells the web view's owner.
 */
class BridgeRegistry private constructor() {
    fun init() {
        WebViewBridgeRouter.instance.register(METHOD_CLOSE) {
            // Activities are finished before the owner is told of the exit.
            ActivityStack.instance.finishAll()
            ActivityStack.exitCallback?.onExit()
        }
    }

    companion object {
        const val METHOD_CLOSE = "close"
        private val INSTANCE by lazy { BridgeRegistry() }

        fun getInstance() = INSTANCE
    }
}
