package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** The kit's fonts from the app's font resources. */
public final class FontLoader {
    private FontLoader() {
    }

    /** The font resource fontId; throws when the resource can't be read. */
    public static Typeface getFont(int fontId, Context context) {
        return ResourcesCompat.getFont(context, fontId);
    }
}
