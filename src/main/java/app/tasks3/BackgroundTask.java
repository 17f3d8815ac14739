/*
 * Runs work in two forms chosen by kind. As a Callable it runs a result-producing call behind
 * state checks, and as a Task2 with kind 1 it deletes files from the logs directory under
 * retention rules. The retention constructor packs the targets into the payload. run() then walks
 * that payload, collects candidates for every distinct target and only then deletes. The logs path
 * comes from the current context on each run, so with no context nothing is deleted.
 */
package app.tasks3;

import android.content.Context;

import app.welsaria.FileRemover;
import app.core.dispatch.CallbackAdapter;
import app.database.migration.DatabaseMigrator;
import app.database.migration.FileEntry;
import app.logging.InstabugLogger;
import app.retention.DeletionCandidate;
import app.retention.RetentionTarget;
import app.task3.Task2;
import app.attachments.CrashStateFilter;
import app.sidesheet.SideSheetEdgeHelper;
import threading.FatalStateException;
import threading.RecoverableStateException;
import threading.ResultTask;

import com.instabug.library.util.TimeUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Kind 0 runs a DeferredTask, kind 1 deletes retained log files, and any other kind stores a user
 * attribute (those two are held in BackgroundTaskUncalled.java: nothing builds them). Kind 7
 * yields the result of an API call through call().
 */
public final class BackgroundTask implements Task2, java.util.concurrent.Callable<Object> {
    /**
     * Chooses which behaviour applies; run() acts only when it is 1.
     */
    public final int kind;
    /**
     * Holds a ResultTask for kind 7 and a collection of RetentionTarget for kind 1, and each use
     * casts it to the type its kind expects.
     */
    public final Object payload;
    /** Kind 7: the API the task runs for, named in the warnings. */
    public String apiName;
    /** Kind 7: what call() returns when the task cannot run or fails. */
    public Object fallback;

    /** Kind 7: an API call that yields a value, run by call() on the API executor. */
    public BackgroundTask(ResultTask task, int kind, String apiName, Object fallback) {
        this.kind = kind;
        this.payload = task;
        this.apiName = apiName;
        this.fallback = fallback;
    }

    /**
     * Kind 7: runs the task once the SDK is built and enabled and returns its result. Otherwise,
     * or when the task throws, the warning is logged and the fallback is returned.
     */
    @Override
    public final Object call() {
        try {
            // The checks run in this order, so when both would fail, the exception from the first
            // one decides which warning is logged.
            SideSheetEdgeHelper.checkSdkBuilt();
            SideSheetEdgeHelper.checkSdkEnabled();
            return ((ResultTask) this.payload).runForResult();
        } catch (FatalStateException ignored) {
            SideSheetEdgeHelper.logNotBuiltWarning(this.apiName);
        } catch (RecoverableStateException ignored) {
            SideSheetEdgeHelper.logDisabledWarning(this.apiName);
        } catch (Exception e) {
            SideSheetEdgeHelper.logExecutionFailure(this.apiName, e);
        }
        return this.fallback;
    }

    @Override
    public final void run() {
        Collection<DatabaseMigrator> directories;
        switch (this.kind) {
            case 1:
                // Copies the payload so that the HashSet below can drop duplicate targets by their
                // equals and hashCode.
                LinkedList<RetentionTarget> invalidDirectories = new LinkedList<>();
                for (RetentionTarget target : (Collection<RetentionTarget>) this.payload) {
                    invalidDirectories.add(target);
                }
                LinkedList<DeletionCandidate> toDelete = new LinkedList<>();
                // Each distinct target adds one pass over the logs directory. The target's own
                // fields are not read, and getClass() throws only if an element is null.
                for (RetentionTarget target : new HashSet<>(invalidDirectories)) {
                    target.getClass();
                    LinkedList<DeletionCandidate> candidates = new LinkedList<>();
                    DatabaseMigrator directory = null;
                    Context context = CallbackAdapter.getContext();
                    // With no context no directory is built, so this target contributes no
                    // candidates.
                    if (context != null) {
                        directory = new DatabaseMigrator(CrashStateFilter.getLogsDirectory(context).getAbsolutePath(),
                                com.instabug.library.internal.dataretention.core.a.LOGS);
                    }
                    if (directory == null) {
                        directories = Collections.emptyList();
                    } else {
                        directories = Collections.singleton(directory);
                    }
                    for (DatabaseMigrator retentionDir : directories) {
                        String path = retentionDir.name;
                        LinkedList<FileEntry> files = new LinkedList<>();
                        try {
                            File file = new File(path);
                            File[] listFiles = file.listFiles();
                            // listFiles() returns null for a missing path or a path that is not a
                            // directory, hence both checks.
                            if (file.exists() && listFiles != null) {
                                for (File child : listFiles) {
                                    files.add(new FileEntry(child));
                                }
                            }
                        } catch (Exception e) {
                            com.bumptech.glide.d_2.h("IBG-Core", "Error while getting files to delete", e);
                        }
                        com.instabug.library.internal.dataretention.core.a storage = retentionDir.storage;
                        LinkedList<DeletionCandidate> directoryCandidates;
                        // When storage.c() is true, every listed file becomes a candidate
                        // regardless of age; otherwise only files older than storage.b() qualify.
                        if (storage.c()) {
                            directoryCandidates = new LinkedList<>();
                            Iterator<FileEntry> it = files.iterator();
                            while (it.hasNext()) {
                                directoryCandidates.add(new DeletionCandidate(it.next()));
                            }
                        } else {
                            long maxAge = storage.b();
                            LinkedList<FileEntry> expiredFiles = new LinkedList<>();
                            for (Iterator<FileEntry> it2 = files.iterator(); it2.hasNext(); ) {
                                FileEntry fileEntry = it2.next();
                                File entryFile = fileEntry.file;
                                long timestamp = InstabugLogger.getFileTimestamp(entryFile);
                                // fall back to the modification time when no timestamp is known
                                long age = timestamp == -1 ? TimeUtils.currentTimeMillis() - entryFile.lastModified() : TimeUtils.currentTimeMillis() - timestamp;
                                // Only strictly older files expire. With now at 10,000, a
                                // timestamp of 4,000 and maxAge 5,000, age is 6,000 and the file
                                // is added; with maxAge 6,000 it stays.
                                if (age > maxAge) {
                                    expiredFiles.add(fileEntry);
                                }
                            }
                            directoryCandidates = new LinkedList<>();
                            // The HashSet drops duplicate entries by FileEntry equality, and its
                            // iteration order, not the listing order, sets the candidate order.
                            Iterator<FileEntry> it3 = new HashSet<>(expiredFiles).iterator();
                            while (it3.hasNext()) {
                                directoryCandidates.add(new DeletionCandidate(it3.next()));
                            }
                        }
                        candidates.addAll(directoryCandidates);
                    }
                    toDelete.addAll(candidates);
                }
                // Deletion starts only after every target has been scanned, so an exception
                // escaping the collection step deletes nothing.
                Iterator<DeletionCandidate> it4 = toDelete.iterator();
                while (it4.hasNext()) {
                    FileRemover.deleteFile(it4.next().entry.file);
                }
                return;
        }
    }

    /**
     * Builds a kind 1 task. A lone target is stored as a singleton set; otherwise the targets go
     * into a list with first ahead of others. A null others array throws NullPointerException at
     * the length check.
     */
    public BackgroundTask(RetentionTarget first, RetentionTarget[] others) {
        kind = 1;
        if (others.length == 0) {
            payload = Collections.singleton(first);
        } else {
            List<RetentionTarget> mDirs = new LinkedList<>();
            mDirs.add(first);
            mDirs.addAll(Arrays.asList(others));
            payload = mDirs;
        }
    }
}
