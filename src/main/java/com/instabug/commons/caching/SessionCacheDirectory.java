package com.instabug.commons.caching;

import java.io.File;
import java.util.List;

/**
 * The kit's sessions cache: one directory per app session, the current one and those left from
 * earlier runs. Crash features (by their feature type, e.g. 3 for background ANRs) watch it while
 * they are enabled, and consent once they are done with the old sessions so these may be cleansed.
 */
public interface SessionCacheDirectory {

    /** The directory of the running session, or null while there is none. */
    File getCurrentSessionDirectory();

    /** The directories of the sessions before the running one. */
    List<File> getOldSessionsDirectories();

    void addWatcher(int featureType);

    void removeWatcher(int featureType);

    void consentOnCleansing(int featureType);
}
