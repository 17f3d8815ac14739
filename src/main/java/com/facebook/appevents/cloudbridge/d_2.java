package com.facebook.appevents.cloudbridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The kit's keyboard helper (its shrunk name sits in this package). */
public final class d_2 {
    private d_2() {
    }

    /** Hides the soft keyboard from the activity's focused view, if any. */
    public static void m(Activity activity) {
        View focused = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused != null && manager != null) {
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
