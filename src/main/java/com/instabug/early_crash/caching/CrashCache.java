/*
 * Pairs a TaskDispatcher fixed at construction with a CrashCacheDir handler that stays null until
 * something assigns it.
 */
package com.instabug.early_crash.caching;

import app.util.TaskDispatcher;

public final class CrashCache {
    public CrashCacheDir handler;
    public final TaskDispatcher store;

    public CrashCache(TaskDispatcher cacheExecutor) {
        this.store = cacheExecutor;
    }
}
