/*
 * Ordered date buckets from TODAY to EARLIER, each tied to a string resource id for its label.
 */
package com.selritec.viewModels;

import com.selritec.R;

public enum DateGroup {
    TODAY(R.string.today),
    YESTERDAY(R.string.yesterday),
    THIS_WEEK(R.string.this_week),
    THIS_MONTH(R.string.this_month),
    EARLIER(R.string.earlier);

    private final int resId;

    DateGroup(int resId) {
        this.resId = resId;
    }

    public final int getResId() {
        return resId;
    }

    /**
     * Built once, so getEntries returns the same list each time instead of the fresh array copy
     * that values() returns.
     */
    private static final kotlin.enums.EnumEntries<DateGroup> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<DateGroup> getEntries() {
        return $ENTRIES;
    }
}
