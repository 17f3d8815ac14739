/*
 * Gives lazy access to a SharedPreferences instance and its Editor for the given Context. Neither
 * provider runs until its Lazy value is first read, and both are handed this object. With
 * LazyKt.lazy's default mode, each value is computed once, under a lock.
 */
package com.instabug.early_crash.configurations;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class EarlyCrashConfigurations {
    public final Context context;
    public final Lazy<SharedPreferences> primaryConfig;
    public final Lazy<SharedPreferences.Editor> secondaryConfig;

    public EarlyCrashConfigurations(Context context) {
        this.context = context;
        this.primaryConfig = LazyKt.lazy(new SharedPrefsProvider(this));
        this.secondaryConfig = LazyKt.lazy(new SharedPrefsEditorProvider(this));
    }
}
