/*
 * Lookup from TrackingNavPage ordinal to case number for the four reader pages: READERS_ALL gives
 * 1, READERS_ENGAGED 2, READERS_IN_NETWORK 3 and READERS_IN_FIELD 4. Every other page stays 0, and
 * a missing constant skips only its own slot.
 */
package com.selritec.ui.fragments;

import com.selritec.network.api.TrackingNavPage;

public abstract class ReadersNavPageMap {
    public static final int[] $SwitchMap$com$academia$network$api$TrackingNavPage;

    static {
        int[] is = new int[TrackingNavPage.values().length];
        try {
            is[TrackingNavPage.READERS_ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[TrackingNavPage.READERS_ENGAGED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[TrackingNavPage.READERS_IN_NETWORK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[TrackingNavPage.READERS_IN_FIELD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$network$api$TrackingNavPage = is;
    }
}
