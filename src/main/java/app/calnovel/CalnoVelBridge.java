/*
 * Declares three JavaScript-callable methods that each take one double and have empty bodies.
 */
package app.calnovel;

import android.webkit.JavascriptInterface;

public final class CalnoVelBridge {
  @JavascriptInterface public void onLCP(double v) {}
  @JavascriptInterface public void onFid(double v) {}
  @JavascriptInterface public void onCls(double v) {}
}
