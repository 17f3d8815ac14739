package com.soldebex.pdf.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/** A toast to show (a), made from a text or a string resource; c() shows it. */
public final class z_2 {
    public final Toast a;

    private z_2(Toast toast) {
        this.a = toast;
    }

    /** A toast of the string resource; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    public static z_2 a(Context context, int resId, int duration) {
        return new z_2(Toast.makeText(context, resId, duration));
    }

    /** A toast of the text. */
    public static z_2 b(Context context, int duration, CharSequence text) {
        return new z_2(Toast.makeText(context, text, duration));
    }

    /** Whether a toast can be shown on the context: it exists and is no finishing activity. */
    public static boolean i(Context context) {
        if (context == null) return false;
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    public void c() {
        a.show();
    }
}
