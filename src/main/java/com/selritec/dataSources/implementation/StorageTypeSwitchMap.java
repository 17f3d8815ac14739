/*
 * Maps each LocalDocument.StorageType ordinal to a case number, CACHE to 1 and APP_LOCAL to 2, so
 * switches on a storage type stay correct even if the enum's order changes.
 */
package com.selritec.dataSources.implementation;

import com.selritec.dataSources.localStore.LocalDocument;

public abstract class StorageTypeSwitchMap {
    public static final int[] $SwitchMap$com$academia$dataSources$localStore$LocalDocument$StorageType;

    // Lookup table from enum ordinal to switch case index
    static {
        // Any constant with no entry below keeps 0, which matches no case; a constant missing at
        // run time raises NoSuchFieldError, which is skipped.
        int[] map = new int[LocalDocument.StorageType.values().length];
        try {
            map[LocalDocument.StorageType.CACHE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LocalDocument.StorageType.APP_LOCAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$dataSources$localStore$LocalDocument$StorageType = map;
    }
}
