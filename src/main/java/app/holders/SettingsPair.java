/*
 * Groups two settings g_2 values, one for cache and one for retention, in final fields the
 * constructor sets once.
 */
package app.holders;

import com.instabug.library.settings.g_2;

public final class SettingsPair {
    public final g_2 cacheSettings;
    public final g_2 retentionSettings;

    public SettingsPair(g_2 cacheSettings, g_2 retentionSettings) {
        this.cacheSettings = cacheSettings;
        this.retentionSettings = retentionSettings;
    }
}
