/*
 * Reacts to global layout passes according to its mode. Mode 0 estimates the on-screen keyboard
 * height from the activity's visible display frame and records the result in the presenter's
 * keyboardOpen flag. Once the keyboard is closed, it shows a pending notification that is not yet
 * visible. Other modes unregister the target as a draw listener of the host view.
 */
package app.notification;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final Object target;
  public final KeyEvent.Callback host;
  public final int mode;

  public LayoutChangeListener(Object target, KeyEvent.Callback host, int mode) {
    this.target = target;
    this.host = host;
    this.mode = mode;
  }

  @Override
  public void onGlobalLayout() {
    if (mode == 0) {
      NotificationPresenter p = (NotificationPresenter) target;
      android.graphics.Rect r = new android.graphics.Rect();
      Activity act = (Activity) host;
      act.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
      int screenHeight = act.getWindow().getDecorView().getRootView().getHeight();
      // Example: a 2000-pixel root view whose visible bottom is at 1400 gives 600, which is above
      // the 300 threshold.
      int keypadHeight = screenHeight - r.bottom;
      // The keyboard counts as open when it covers more than 15% of the screen.
      if (keypadHeight > screenHeight * 0.15) {
        p.keyboardOpen = true;
      } else {
        p.keyboardOpen = false;
        if (p.pendingShow && !p.visible) {
          p.showPending();
        }
      }
    } else {
      com.google.firebase.perf.util.a listener = (com.google.firebase.perf.util.a) target;
      ((View) host).getViewTreeObserver().removeOnDrawListener(listener);
    }
  }
}
