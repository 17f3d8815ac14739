/*
 * Holds two untyped slots, pending and cachedValue, whose contents depend on which constructor
 * built the object. The no-argument constructor and the singleton use them for a step object and
 * stored logging settings, the Class constructor for a lazily made java.util.logging Logger, and
 * setState for a connectivity state and a list of listeners. Each method casts the slots to its
 * own types, so callers must use only the methods that match the constructor that built the
 * object.
 */
package app.logging2;

import android.content.SharedPreferences;

import app.core.dispatch.CallbackAdapter;

import app.media.muxer.MuxerHelper;

import app.migration.MigrationStepV19;

import app.steps.TaskStep;

import app.tasks3.BackgroundTask;

import app.common.TaggedHolder;

import app.util.QueryProductDetailsCallback;

import app.data.MigrationStepV23Core;

import app.worker.WorkerThread;

import com.bumptech.glide.d_2;

import com.instabug.library.model.j_2;

import com.instabug.library.settings.g_2;

import io.grpc.ConnectivityState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

public final class LogManager {

    /**
     * Holds a MigrationStepV19, a logger name or a list of listeners, depending on the constructor
     * and method in use.
     */
    public Object pending;
    /**
     * Volatile so that getLogger's unlocked first read sees a Logger published inside its
     * synchronized block.
     */
    public volatile Object cachedValue;
    public static LogManager instance;

    public LogManager() {
        this.pending = new MigrationStepV19(12);
        try {
            // In a new object cachedValue is still null here, so the stored settings are always
            // read.
            if (this.cachedValue == null) {

                String encryptedValue = null;
                com.instabug.library.settings.a
                        .o()
                        .getClass();
                g_2 settings = g_2.s();

                // A missing settings store or preferences file leaves encryptedValue null, and
                // cachedValue stays unset.
                if (settings != null) {
                    SharedPreferences sharedPreferences = (SharedPreferences) g_2.s().c;
                    if (sharedPreferences != null) {
                        encryptedValue = sharedPreferences.getString("ib_logging_settings", null);
                    }
                }
                if (encryptedValue != null) {
                    j_2 loggingSettings = new j_2();
                    loggingSettings.fromJson(encryptedValue);
                    cachedValue = loggingSettings;
                }
            }
        } catch (Exception e) {
            // Any failure while reading or parsing is logged under the IBG-Core tag instead of
            // thrown, and cachedValue then stays null.
            d_2.h("IBG-Core", e.toString(), e);
        }
    }

    /**
     * Creates the shared instance on first use; being synchronized, concurrent first calls still
     * create only one.
     */
    public static synchronized LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    /**
     * An uploadState of 0 stops and drops the worker thread and queues a background task; any
     * other value starts a worker if there is none and a context is available.
     */
    public void updateUploadState(int uploadState) {
        // Restores the default step object if pending has been cleared.
        if ((MigrationStepV19) this.pending == null) {
            this.pending = new MigrationStepV19(12);
        }

        ((MigrationStepV19) this.pending).getClass();

        if (d_2.a_3 != null) {
            QueryProductDetailsCallback callback = d_2.a_3;
            if (uploadState == 0) {
                WorkerThread worker = (WorkerThread) callback.worker;
                if (worker != null) {
                    // The worker is interrupted and its reference cleared, so a later nonzero
                    // state builds a new thread.
                    worker.interrupt();
                    callback.worker = null;
                }
            } else {
                if ((WorkerThread) callback.worker == null && CallbackAdapter.getContext() != null) {
                    callback.worker = new WorkerThread(CallbackAdapter.getContext());
                }
            }
        }

        if (uploadState == 0) {
            TaggedHolder fromDefaultConfig = TaggedHolder.fromDefaultConfig();
            fromDefaultConfig.addAction(
                    new BackgroundTask(new TaskStep(new MigrationStepV23Core(7)),
                                       new TaskStep[0]));
            fromDefaultConfig.runPendingActions();
        }
    }

    public Logger getLogger() {
        Logger k = (Logger) this.cachedValue;
        if (k != null) {
            return k;
        }
        // Double-checked locking: the second read inside the lock stops two threads from each
        // making and storing a Logger. The logger name comes from pending, so this needs the Class
        // constructor.
        synchronized (this) {
            k = (Logger) this.cachedValue;
            if (k != null) {
                return k;
            }
            Logger logger = Logger.getLogger((String) this.pending);
            this.cachedValue = logger;
            return logger;
        }
    }

    public void setState(ConnectivityState newState) {
        MuxerHelper.checkNotNull(newState, "newState");
        // Nothing changes when the state is the same or already SHUTDOWN, which is terminal, so
        // any later state is ignored.
        if ((ConnectivityState) this.cachedValue == newState || (
                (ConnectivityState) this.cachedValue) == ConnectivityState.SHUTDOWN) {
            return;
        }
        this.cachedValue = newState;
        // With no listeners there is nothing to hand the new state to.
        if (((ArrayList) this.pending).isEmpty()) {
            return;
        }
        // The pending listeners are swapped out for a fresh list before they are handled.
        ArrayList<Object> oldListeners = (ArrayList<Object>) this.pending;
        this.pending = new ArrayList<Object>();

        Iterator<Object> itr = oldListeners.iterator();
        // A non-empty old list ends in a throw built from its iterator, so only an empty list
        // passes through.
        if (itr.hasNext()) {
            throw androidx.privacysandbox.ads.adservices.java.internal.a.c(itr);
        }
    }

    /**
     * The class name becomes the logger name that getLogger reads from pending.
     */
    public LogManager(Class clazz) {
        this.pending = clazz.getName();
    }

    /**
     * Leaves both slots null; the int argument is not stored.
     */
    public LogManager(int i) {}
}
