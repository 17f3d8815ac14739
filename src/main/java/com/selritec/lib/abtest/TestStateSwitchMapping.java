/*
 * Builds a lookup table from ABTestModel$TestState ordinals to switch case numbers: ACTIVE gives
 * 1, FINISHED 2 and INACTIVE 3. The array is sized from values(), so every ordinal has a slot, and
 * unlisted states read as 0.
 */
package com.selritec.lib.abtest;

import com.selritec.dataSources.config.ABTestModel$TestState;

// Maps each TestState ordinal to its switch case index.
public abstract class TestStateSwitchMapping {
    public static final int[] $SwitchMap$com$academia$dataSources$config$ABTestModel$TestState;

    static {
        int[] iArr = new int[ABTestModel$TestState.values().length];
        try {
            iArr[ABTestModel$TestState.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ABTestModel$TestState.FINISHED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        // As with the earlier entries, a missing constant's NoSuchFieldError is caught so the
        // table is still built.
        try {
            iArr[ABTestModel$TestState.INACTIVE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$academia$dataSources$config$ABTestModel$TestState = iArr;
    }
}
