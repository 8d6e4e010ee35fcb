package sdk.main

import android.webkit.WebView

/**
 * 网页页面事件监听器
 * 用于监听WebView页面加载事件
 */
interface WebViewPageListener {
    /**
     * 页面加载完成时的回调
     * @param webView WebView实例
     * @param url 页面URL
     */
    fun onPageFinished(webView: WebView, url: String?)
}
