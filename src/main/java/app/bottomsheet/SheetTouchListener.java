/*
 * Serves several unrelated views through one class, choosing the behavior from kind and casting
 * target to the type that kind expects. Kind 0, used for the bottom sheet, never consumes touches.
 * Kind 1 handles ACTION_OUTSIDE on a Firebase In-App Messaging display, and kind 2 calls c(3) on
 * ACTION_UP. Any other kind runs a delayed popup action.
 */
package app.bottomsheet;

import O4.s_2;

import Y4.n_2;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.instabug.featuresrequest.ui.custom.j_2;

import app.delegate.v0_2;

public final class SheetTouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    /**
     * The target must match kind, or the cast in onTouch throws ClassCastException.
     */
    public SheetTouchListener(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean result;
        switch (kind) {
            case 0:
                result = false;
                break;
            case 1:
                boolean handled = false;
                // Only this branch consumes the event; it returns true after reporting
                // UNKNOWN_DISMISS_TYPE when callbacks are set and dismissing the display.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Q4.a owner = (Q4.a) target;
                    s_2 callbacks = owner.i.l;
                    if (callbacks != null) {
                        ((n_2) callbacks).f(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.UNKNOWN_DISMISS_TYPE);
                    }
                    Activity activity = owner.g;
                    Q4.c_2 display = owner.i;
                    S4.e.a("Dismissing fiam");
                    display.c(activity);
                    handled = true;
                    display.k = null;
                    display.l = null;
                }
                result = handled;
                break;
            case 2:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    j_2 featureView = (j_2) target;
                    featureView.c(3);
                }
                result = false;
                break;
            default:
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                v0_2 popup = (v0_2) target;
                if (action == MotionEvent.ACTION_DOWN) {
                    PopupWindow popupWindow = popup.I;
                    // x and y are relative to v but are compared with the popup window's size; for
                    // example, a down at (10, 10) in a 100 by 50 popup posts popup.v for 250 ms
                    // later.
                    if (popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popup.I.getWidth() && y >= 0 && y < popup.I.getHeight()) {
                        popup.z.postDelayed(popup.v, 250L);
                    }
                }
                if (action == MotionEvent.ACTION_UP) {
                    // An up before 250 ms cancels the post, so popup.v runs only on a hold of at
                    // least that long.
                    popup.z.removeCallbacks(popup.v);
                }
                result = false;
                break;
        }
        return result;
    }
}
