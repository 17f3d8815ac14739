/*
 * Builds a lookup table from PremiumOverrideMode ordinals to switch case numbers: ASSUME_ON maps
 * to 1 and ASSUME_OFF to 2. Any other constant keeps 0.
 */
package com.selritec.dataSources.user;

import com.selritec.lib.debug.DebugFeatures$PremiumOverrideMode;

// Maps each PremiumOverrideMode ordinal to its switch case index.
public abstract class PremiumOverrideModeSwitchMapping {
    public static final int[] $SwitchMap$com$academia$lib$debug$DebugFeatures$PremiumOverrideMode;

    static {
        int[] iArr = new int[DebugFeatures$PremiumOverrideMode.values().length];
        try {
            iArr[DebugFeatures$PremiumOverrideMode.ASSUME_ON.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        // A constant absent at run time raises NoSuchFieldError, which is caught so its slot also
        // stays 0.
        try {
            iArr[DebugFeatures$PremiumOverrideMode.ASSUME_OFF.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$academia$lib$debug$DebugFeatures$PremiumOverrideMode = iArr;
    }
}
