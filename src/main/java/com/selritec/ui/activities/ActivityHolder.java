/*
 * Holds one MainActivity reference, set at construction and never reassigned.
 */
package com.selritec.ui.activities;

public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
