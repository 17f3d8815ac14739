package webbridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * An object that a web page calls as `name.onClick()` (see WebView.addJavascriptInterface). The
 * page calls in on the WebView's own thread, so [action] is run on the main thread.
 */
class JsBridge(private val action: () -> Unit) {
    @JavascriptInterface
    fun onClick() {
        Handler(Looper.getMainLooper()).post { action() }
    }
}
