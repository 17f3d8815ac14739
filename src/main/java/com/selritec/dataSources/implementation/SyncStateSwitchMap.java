/*
 * Maps each LibraryEntry.SyncState ordinal to a case number (CREATED 1, SYNCED 2, DELETED 3), so
 * switches on a sync state do not depend on the enum's declaration order.
 */
package com.selritec.dataSources.implementation;

import com.selritec.dataSources.localStore.LibraryEntry;

public abstract class SyncStateSwitchMap {
    public static final int[] $SwitchMap$com$academia$dataSources$localStore$LibraryEntry$SyncState;

    // Lookup table from enum ordinal to switch case index
    static {
        // Constants with no entry keep 0 and match no case; each assignment catches
        // NoSuchFieldError so that a constant missing at run time does not stop class setup.
        int[] map = new int[LibraryEntry.SyncState.values().length];
        try {
            map[LibraryEntry.SyncState.CREATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LibraryEntry.SyncState.SYNCED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LibraryEntry.SyncState.DELETED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$dataSources$localStore$LibraryEntry$SyncState = map;
    }
}
