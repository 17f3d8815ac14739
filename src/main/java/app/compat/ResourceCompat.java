package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resource lookups that work on every API level, as the kit's screens make them. */
public final class ResourceCompat {
    private ResourceCompat() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
