/*
 * Lookup array from SearchPageFragment.Type ordinal to case number: WORKS gives 1, PEOPLE gives 2,
 * and any other type gives 0. A NoSuchFieldError for an absent constant is swallowed, leaving its
 * slot at 0.
 */
package com.selritec.ui.adapters;

import com.selritec.ui.fragments.SearchPageFragment;

public abstract class SearchPageTypeMapping {
    public static final int[] $SwitchMap$com$academia$ui$fragments$SearchPageFragment$Type;

    static {
        int[] is = new int[SearchPageFragment.Type.values().length];
        try {
            is[SearchPageFragment.Type.WORKS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SearchPageFragment.Type.PEOPLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$ui$fragments$SearchPageFragment$Type = is;
    }
}
