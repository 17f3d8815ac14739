/*
 * Lookup from each EditProfilePhotoDialog.PeekFraction ordinal to a case number: NONE gives 1,
 * HALF 2, QUARTER 3, THREE_QUARTERS 4, and any other constant 0. Each store sits in its own try,
 * so a NoSuchFieldError for one absent constant skips only that slot.
 */
package com.selritec.ui.fragments;

public abstract class PeekFractionSwitchMap {
    public static final int[] $SwitchMap$com$academia$ui$fragments$EditProfilePhotoDialog$PeekFraction;

    static {
        int[] is = new int[EditProfilePhotoDialog.PeekFraction.values().length];
        try {
            is[EditProfilePhotoDialog.PeekFraction.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[EditProfilePhotoDialog.PeekFraction.HALF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[EditProfilePhotoDialog.PeekFraction.QUARTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[EditProfilePhotoDialog.PeekFraction.THREE_QUARTERS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$ui$fragments$EditProfilePhotoDialog$PeekFraction = is;
    }
}
