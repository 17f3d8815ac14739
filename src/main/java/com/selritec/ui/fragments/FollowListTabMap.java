/*
 * Maps each FollowListFragment.Tab ordinal to a case number: FOLLOWERS gives 1, FOLLOWING gives 2,
 * and others give 0. A NoSuchFieldError for an absent constant leaves that slot at 0.
 */
package com.selritec.ui.fragments;

public abstract class FollowListTabMap {
    public static final int[] $SwitchMap$com$academia$ui$fragments$FollowListFragment$Tab;

    static {
        int[] is = new int[FollowListFragment.Tab.values().length];
        try {
            is[FollowListFragment.Tab.FOLLOWERS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[FollowListFragment.Tab.FOLLOWING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$ui$fragments$FollowListFragment$Tab = is;
    }
}
