package sdk.main

import g.base.WebViewBridgeRouter

/**
 * The page side of the bridge: the methods a page may call.
 */
class BridgeJsRegistry private constructor() {
    fun init() {
        // Without this the close method never runs, even with its native handler registered.
        WebViewBridgeRouter.instance.registerPageMethod(BridgeRegistry.METHOD_CLOSE)
    }

    companion object {
        private val INSTANCE by lazy { BridgeJsRegistry() }

        fun getInstance() = INSTANCE
    }
}
