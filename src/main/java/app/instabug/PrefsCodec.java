/*
 * Writes a keyed value to a preferences editor and reads it back with a default.
 */
package app.instabug;

import android.content.SharedPreferences;

public interface PrefsCodec {
    SharedPreferences.Editor putValue(SharedPreferences.Editor editor, String key, Object value);
    Object getValue(SharedPreferences preferences, String key, Object defaultValue);
}
