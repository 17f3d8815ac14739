/*
 * Lookup from GenericUpsellDialog.Type ordinal to case number for seven types: GENERIC gives 1,
 * READERS 2, SUMMARIES 3, MENTIONS 4, SEARCH 5, RESIZE 6 and PDF_PACKAGE 7. The array is sized by
 * values(), so a type not listed keeps 0. Each store has its own NoSuchFieldError guard, so one
 * absent constant skips only its own slot.
 */
package com.selritec.ui.fragments;

public abstract class UpsellTypeSwitchMap {
    public static final int[] $SwitchMap$com$academia$ui$fragments$GenericUpsellDialog$Type;

    static {
        int[] is = new int[GenericUpsellDialog.Type.values().length];
        try {
            is[GenericUpsellDialog.Type.GENERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[GenericUpsellDialog.Type.READERS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[GenericUpsellDialog.Type.SUMMARIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[GenericUpsellDialog.Type.MENTIONS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[GenericUpsellDialog.Type.SEARCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[GenericUpsellDialog.Type.RESIZE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[GenericUpsellDialog.Type.PDF_PACKAGE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$ui$fragments$GenericUpsellDialog$Type = is;
    }
}
