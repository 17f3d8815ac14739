package com.instabug.early_crash.configurations;

import values.LazyValue;

import attachments.AttachmentPaths;

import android.content.Context;

public final class EarlyCrashConfigurations {
    public final Context context;
    public final LazyValue primaryConfig;
    public final LazyValue secondaryConfig;

    public EarlyCrashConfigurations(Context context) {
        // Assigned before the providers below receive this, so context is already set whenever
        // they read it.
        this.context = context;
        this.primaryConfig = AttachmentPaths.lazy(new SharedPrefsProvider(this));
        this.secondaryConfig = AttachmentPaths.lazy(new SharedPrefsEditorProvider(this));
    }
}
