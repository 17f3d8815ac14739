/*
 * Lookup table from PopupType ordinals to switch case numbers. RATE_APP maps to 1 and every other
 * constant keeps 0, as does RATE_APP if it is missing at run time.
 */
package com.selritec.managers.implementation;

import com.selritec.managers.PopupType;

// Maps each PopupType ordinal to its switch case index.
public abstract class PopupTypeSwitchMapping {
    public static final int[] $SwitchMap$com$academia$managers$PopupType;

    static {
        int[] iArr = new int[PopupType.values().length];
        try {
            iArr[PopupType.RATE_APP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$academia$managers$PopupType = iArr;
    }
}
