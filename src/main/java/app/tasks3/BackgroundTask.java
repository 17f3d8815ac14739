package app.tasks3;

import android.content.Context;

import app.welsaria.FileRemover;
import app.core.dispatch.CallbackAdapter;
import app.userattributes.DataUtils;
import app.database.DatabaseHelper;
import app.database.migration.DatabaseMigrator;
import app.database.migration.FileEntry;
import app.deferred.DeferredTask;
import app.errors3.InstabugSdk;
import app.logging.InstabugLogger;
import app.retention.DeletionCandidate;
import app.retention.RetentionTarget;
import app.storage.ApmLogStore;
import app.task3.Task2;
import app.util.CrashStateFilter;

import com.instabug.library.model.l_2;
import com.instabug.library.tracking.g_2;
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
 * attribute.
 */
public final class BackgroundTask implements Task2 {
    public final int kind;
    public final Object payload;

    public BackgroundTask(Object model, int i) {
        this.kind = i;
        this.payload = model;
    }

    @Override
    public final void run() {
        Collection<DatabaseMigrator> directories;
        switch (this.kind) {
            case 0:
                ((DeferredTask) this.payload).run();
                return;
            case 1:
                // Copies the targets so the HashSet below can drop duplicates by RetentionTarget
                // equality.
                LinkedList<RetentionTarget> invalidDirectories = new LinkedList<>();
                for (RetentionTarget target : (Collection<RetentionTarget>) this.payload) {
                    invalidDirectories.add(target);
                }
                LinkedList<DeletionCandidate> toDelete = new LinkedList<>();
                for (RetentionTarget target : new HashSet<>(invalidDirectories)) {
                    // Throws NullPointerException on a null entry.
                    target.getClass();
                    LinkedList<DeletionCandidate> candidates = new LinkedList<>();
                    DatabaseMigrator directory = null;
                    Context context = CallbackAdapter.getContext();
                    if (context != null) {
                        // The directory comes from the app context, not from the target; with no
                        // context nothing is scanned or deleted.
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
                            // listFiles() returns null when the path is not a readable directory,
                            // leaving the list empty.
                            if (file.exists() && listFiles != null) {
                                for (File child : listFiles) {
                                    files.add(new FileEntry(child));
                                }
                            }
                        } catch (Exception e) {
                            // Errors are logged, keeping any files listed before the failure.
                            com.bumptech.glide.d_2.h("IBG-Core", "Error while getting files to delete", e);
                        }
                        com.instabug.library.internal.dataretention.core.a storage = retentionDir.storage;
                        LinkedList<DeletionCandidate> directoryCandidates;
                        // When c() holds, every file in the directory is deleted regardless of
                        // age.
                        if (storage.c()) {
                            directoryCandidates = new LinkedList<>();
                            Iterator<FileEntry> it = files.iterator();
                            while (it.hasNext()) {
                                directoryCandidates.add(new DeletionCandidate(it.next()));
                            }
                        } else {
                            // Compared against ages in milliseconds: with maxAge 86,400,000, a
                            // file modified 172,800,000 ms ago is deleted.
                            long maxAge = storage.b();
                            LinkedList<FileEntry> expiredFiles = new LinkedList<>();
                            for (Iterator<FileEntry> it2 = files.iterator(); it2.hasNext(); ) {
                                FileEntry fileEntry = it2.next();
                                File entryFile = fileEntry.file;
                                long timestamp = InstabugLogger.getFileTimestamp(entryFile);
                                // fall back to the modification time when no timestamp is known
                                long age = timestamp == -1 ? TimeUtils.currentTimeMillis() - entryFile.lastModified() : TimeUtils.currentTimeMillis() - timestamp;
                                // Strictly greater: a file exactly maxAge old is kept.
                                if (age > maxAge) {
                                    expiredFiles.add(fileEntry);
                                }
                            }
                            directoryCandidates = new LinkedList<>();
                            Iterator<FileEntry> it3 = new HashSet<>(expiredFiles).iterator();
                            while (it3.hasNext()) {
                                directoryCandidates.add(new DeletionCandidate(it3.next()));
                            }
                        }
                        candidates.addAll(directoryCandidates);
                    }
                    toDelete.addAll(candidates);
                }
                // Deletion starts only after all scanning has finished, so removals cannot change
                // a later listing.
                Iterator<DeletionCandidate> it4 = toDelete.iterator();
                while (it4.hasNext()) {
                    FileRemover.deleteFile(it4.next().entry.file);
                }
                return;
            default:
                l_2 attribute = (l_2) this.payload;
                // Serializes with any other code locking DataUtils.class.
                synchronized (DataUtils.class) {
                    DatabaseHelper database = ApmLogStore.getInstance().openDatabase();
                    database.beginTransaction();
                    try {
                        // If insert returns -1, the existing attribute row is updated instead.
                        if (database.insert("user_attributes_table", DataUtils.toContentValues(attribute)) == -1) {
                            DataUtils.updateAttribute(attribute);
                        }
                        g_2 tracker = InstabugSdk.tracker;
                        // Trims to 100 attributes within the same transaction as the write.
                        DataUtils.trimToLimit(100);
                        // Reached only when nothing above threw; otherwise the transaction is not
                        // marked successful.
                        database.setTransactionSuccessful();
                    } finally {
                        // Ends the transaction and closes the database even after an exception.
                        database.endTransaction();
                        database.close();
                    }
                }
                return;
        }
    }

    /**
     * others must not be null; an empty array gives a one-element immutable payload.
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
