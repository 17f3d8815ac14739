package com.selritec.ui.activities;

/**
 * Keeps the owning MainActivity; adds no methods beyond the constructor.
 */
public final class MainActivityListener implements j0.c_2 {
    public final MainActivity this$0;

    public MainActivityListener(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }
}
