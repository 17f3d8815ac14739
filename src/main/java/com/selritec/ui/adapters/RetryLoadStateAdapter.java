package com.selritec.ui.adapters;

import kotlin.jvm.functions.Function0;

public final class RetryLoadStateAdapter extends androidx.paging.g0_2 {
    public final Function0 retryAction;

    /**
     * Keeps the function as given; nothing here checks it for null.
     */
    public RetryLoadStateAdapter(Function0 function0) {
        e = new androidx.paging.e0_2(false);
        this.retryAction = function0;
    }
}
