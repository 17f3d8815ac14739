/*
 * Wraps one g_2 retention value in a public final field that the constructor sets once.
 */
package app.holders;

import com.instabug.library.internal.dataretention.g_2;

public final class DataRetentionHolder {
    public final g_2 dataRetention;

    public DataRetentionHolder(g_2 dataRetention) {
        this.dataRetention = dataRetention;
    }
}
