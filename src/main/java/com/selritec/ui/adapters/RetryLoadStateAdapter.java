package com.selritec.ui.adapters;

import functions.NoArgFunction;

public final class RetryLoadStateAdapter extends androidx.paging.g0_2 {
    public final NoArgFunction retryAction;

    /**
     * Keeps the function as given; nothing here checks it for null.
     */
    public RetryLoadStateAdapter(NoArgFunction function0) {
        e = new androidx.paging.e0_2(false);
        this.retryAction = function0;
    }
}
