/*
 * Two ordinal-to-case lookups built in one static initializer. The type table maps
 * SearchPageFragment.Type WORKS to 1, ADVANCED to 2 and PEOPLE to 3. The state table maps
 * SearchViewModel.State EMPTY to 1, LOADING 2, LOADED 3, NO_RESULTS 4 and ERROR 5. Unlisted
 * constants keep 0, and each store is guarded, so an absent constant leaves only its own slot at
 * 0. Here PEOPLE maps to 3, unlike in SearchPageTypeMapping, so the two type arrays are not
 * interchangeable.
 */
package com.selritec.ui.fragments;

import com.selritec.viewModels.SearchViewModel;

public abstract class SearchTypeStateMaps {
    public static final int[] $SwitchMap$com$academia$ui$fragments$SearchPageFragment$Type;
    public static final int[] $SwitchMap$com$academia$viewModels$SearchViewModel$State;

    static {
        int[] is = new int[SearchPageFragment.Type.values().length];
        try {
            is[SearchPageFragment.Type.WORKS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SearchPageFragment.Type.ADVANCED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SearchPageFragment.Type.PEOPLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$ui$fragments$SearchPageFragment$Type = is;
        int[] is1 = new int[SearchViewModel.State.values().length];
        try {
            is1[SearchViewModel.State.EMPTY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SearchViewModel.State.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SearchViewModel.State.LOADED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SearchViewModel.State.NO_RESULTS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SearchViewModel.State.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$viewModels$SearchViewModel$State = is1;
    }
}
