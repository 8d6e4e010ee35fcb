/*
 * A callback with no arguments, run when a web view is left.
 */
package com.bytedance.ttgame.module.webview.api

interface IExitWebViewCallback {
    fun onExit()
}
