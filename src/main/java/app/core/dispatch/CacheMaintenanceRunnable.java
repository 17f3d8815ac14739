/*
 * Runs one of two maintenance jobs, chosen by taskType, on whatever thread executes it. Type 0
 * clears the in-memory asset cache, deletes the files in the cache directory and reports a
 * cache-cleared diagnostic event, but only while the holder's context reference still yields a
 * Context. Any other type deletes selected files from the crash state directory and then resets a
 * first-run preference flag.
 */
package app.core.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.u_2;

import app.crash.CrashStateFilter;
import app.utils.CoreUtils;
import app.welsaria.FileUtils;
import cache.CacheRegistry;
import cache.CacheStore;
import cache.MemoryCache;
import com.bumptech.glide.d_2;
import com.instabug.library.settings.g_2;
import diagnostics.Diagnostics;
import features2.CacheEvent;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheMaintenanceRunnable implements Runnable {
    public final int taskType;
    public final AppContextHolder holder;

    public CacheMaintenanceRunnable(AppContextHolder appContextHolder, int taskType) {
        this.taskType = taskType;
        this.holder = appContextHolder;
    }

    @Override
    public final void run() {
        AppContextHolder appContextHolder = this.holder;
        switch (this.taskType) {
            case 0:
                d_2.o("IBG-Core", "Dumping caches");
                // The context is reached through a Reference. If the reference is missing or
                // already cleared, the whole job is skipped, including the diagnostic event.
                Reference reference = appContextHolder.contextReference;
                if (reference != null) {
                    Context context = (Context) reference.get();
                    if (context != null) {
                        ConcurrentHashMap concurrentHashMap = CacheStore.caches;
                        if (CacheRegistry.getInstance().getCache("assets_memory_cache") != null) {
                            MemoryCache memoryCache = CacheRegistry.getInstance().getCache("assets_memory_cache");
                            if (memoryCache != null) {
                                memoryCache.clear();
                            }
                        }
                        try {
                            // listFiles returns only direct entries, or null if the directory
                            // can't be listed. File.delete fails on a non-empty subdirectory, so
                            // nested content stays in place.
                            File[] listFiles = CacheStore.getCacheDirectory(context).listFiles();
                            if (listFiles != null) {
                                for (File file : listFiles) {
                                    file.delete();
                                }
                            }
                        } catch (Exception exception) {
                            d_2.h("IBG-Core", "Error while cleaning up cache directory", exception);
                        }
                        // The event is reported even when the deletion loop threw, because that
                        // exception is caught and logged above.
                        Diagnostics.report(CacheEvent.CACHE_CLEARED);
                        return;
                    }
                    return;
                }
                return;
            default:
                appContextHolder.getClass();
                if (CallbackAdapter.getContext() == null) {
                    return;
                }
                // Only files whose path makes CoreUtils.shouldDelete return true are removed, and
                // a failed delete is ignored.
                for (File file : (ArrayList<File>) FileUtils.listFiles(CrashStateFilter.getStateDirectory(CallbackAdapter.getContext()))) {
                    if (CoreUtils.shouldDelete(file.getPath())) {
                        file.delete();
                    }
                }
                // When u_2.h() returns null, the preference reset is skipped, but the file
                // deletion above has already run.
                if (u_2.h() == null) {
                    return;
                }
                SharedPreferences.Editor editor = (SharedPreferences.Editor) g_2.s().d;
                if (editor != null) {
                    editor.putBoolean("ib_first_run_after_updating_encryptor", false);
                    editor.apply();
                }
                return;
        }
    }
}
