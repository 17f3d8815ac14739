/*
 * Builds a lookup table that turns a LoadType ordinal into a fixed case number for switching on
 * paging load types. REFRESH maps to 1, PREPEND to 2 and APPEND to 3, and any other slot stays 0.
 */
package com.selritec.dataSources.notifications;

import androidx.paging.LoadType;

// Maps each LoadType ordinal to its switch case index.
public abstract class LoadTypeSwitchMapping {
    public static final int[] $SwitchMap$androidx$paging$LoadType;

    static {
        int[] iArr = new int[LoadType.values().length];
        try {
            iArr[LoadType.REFRESH.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        // If a constant is missing at run time, the NoSuchFieldError is swallowed so that slot
        // stays 0 and the other entries are still filled.
        try {
            iArr[LoadType.PREPEND.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[LoadType.APPEND.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$androidx$paging$LoadType = iArr;
    }
}
