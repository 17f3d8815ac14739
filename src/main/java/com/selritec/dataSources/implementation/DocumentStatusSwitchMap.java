/*
 * Maps each LocalDocument.Status ordinal to a fixed case number from 1 to 4, so switches on a
 * status stay correct even if the enum's declaration order changes.
 */
package com.selritec.dataSources.implementation;

import com.selritec.dataSources.localStore.LocalDocument;

public abstract class DocumentStatusSwitchMap {
    public static final int[] $SwitchMap$com$academia$dataSources$localStore$LocalDocument$Status;

    // Lookup table from enum ordinal to switch case index
    static {
        // The array is sized by the enum's current number of constants; any constant not assigned
        // below keeps 0, which matches no case.
        int[] map = new int[LocalDocument.Status.values().length];
        try {
            // Each assignment is wrapped so that a constant missing from the enum at run time
            // raises NoSuchFieldError, which is skipped instead of stopping class setup.
            map[LocalDocument.Status.REQUESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LocalDocument.Status.IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LocalDocument.Status.FINISHED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[LocalDocument.Status.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$dataSources$localStore$LocalDocument$Status = map;
    }
}
