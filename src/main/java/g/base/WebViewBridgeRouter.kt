package g.base

import android.net.Uri
import android.webkit.WebView
import sdk.main.DomainUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Routes bridge URLs such as "gsdk://close" from a page to the native method of that name. A
 * method runs only once both sides have registered it: the native side with its handler, and the
 * page side, which names what the page may call.
 */
class WebViewBridgeRouter private constructor() {
    /**
     * Both maps take concurrent registration from any thread.
     */
    private val handlers = ConcurrentHashMap<String, (WebView) -> Unit>()
    private val pageMethods = ConcurrentHashMap.newKeySet<String>()

    fun register(method: String, handler: (WebView) -> Unit) {
        handlers[method] = handler
    }

    fun registerPageMethod(method: String) {
        pageMethods.add(method)
    }

    /**
     * True only for a gsdk URL whose method both sides have registered.
     */
    fun canHandle(url: String): Boolean = method(url) != null

    /** Runs the method for a page on a whitelisted domain; returns false for any other page. */
    fun delegate(webView: WebView, url: String): Boolean {
        val method = method(url) ?: return false
        // A null page URL fails the whitelist, so the page's own URL, not the bridge URL, decides.
        if (!DomainUtil.isSafe(webView.url)) return false
        // Never null here: method() checked that the handler exists.
        handlers[method]?.invoke(webView)
        // True means the URL was a bridge call and was handled, so the caller should not load it.
        return true
    }

    private fun method(url: String): String? {
        val uri = Uri.parse(url)
        val method = uri.host ?: return null
        // The scheme comparison is exact and case-sensitive.
        return if (uri.scheme == SCHEME && method in pageMethods && handlers.containsKey(method)) method else null
    }

    companion object {
        const val SCHEME = "gsdk"
        val instance by lazy { WebViewBridgeRouter() }
    }
}
