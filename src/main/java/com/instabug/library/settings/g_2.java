package com.instabug.library.settings;

import android.content.Context;
import android.content.SharedPreferences;
import com.instabug.library.Instabug;

/** The kit's settings file (c) and its editor (d); s() is null until the kit is built. */
public final class g_2 {
    private static volatile g_2 shared;

    public final SharedPreferences c;
    public final SharedPreferences.Editor d;

    private g_2(SharedPreferences preferences) {
        this.c = preferences;
        this.d = preferences.edit();
    }

    public static g_2 s() {
        g_2 current = shared;
        if (current != null) return current;
        Context context = Instabug.applicationContext();
        if (context == null) return null;
        synchronized (g_2.class) {
            if (shared == null) shared = new g_2(context.getSharedPreferences("instabug", Context.MODE_PRIVATE));
            return shared;
        }
    }
}
