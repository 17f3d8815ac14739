/*
 * Keeps session-replay analytics for the active session. storeLog queues each write on logWriter.
 * stopMonitoring flushes any write that screenshotStore still holds, on the calling thread.
 * onEvent applies a screenshot change to the newest analytics and queues them again. Both start
 * and stop reset compressor's session id and cached instance before obtain; currentSession is the
 * root that the other methods read, and when it is null they fall back to compressor.obtain().
 */
package com.instabug.library.norlavo.monitoring;

import app.executor.OrderedExecutor;
import app.tasks5.CallbackAdapter;
import com.instabug.library.sessionreplay.DirectoryAction;
import com.instabug.library.sessionreplay.monitoring.*;
import events.ScreenshotsAnalyticsEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import storage.DatabaseHelper;
import util.throwing.SessionIdsHolder;

public final class NorlaVoMonitor {
    public final ConnectCallback screenshotStore;
    public final OrderedExecutor logWriter;
    public MonitoringSessionsDirectory currentSession;
    public final CallbackAdapter executor;
    public final DatabaseHelper compressor;

    public NorlaVoMonitor(OrderedExecutor logWriter, ConnectCallback screenshotStore, DatabaseHelper compressor) {
        this.logWriter = logWriter;
        this.screenshotStore = screenshotStore;
        this.compressor = compressor;
        this.executor = new CallbackAdapter(this, 23);
    }

    public final void storeLog(Object o) {
        SRAnalytics event = (SRAnalytics) o;
        // Every store is submitted under the same key of logWriter. The cast throws
        // ClassCastException if o is not SRAnalytics.
        this.logWriter.executeByKey("sr-monitoring-store-exec", new MonitoringTask(this, event, 0));
    }

    /** Starts the analytics of the session [sessionId]: they go to its directory under the monitoring root. */
    public final void startMonitoring(String sessionId) {
        compressor.currentSessionId = sessionId;
        compressor.cachedInstance = null;
        currentSession = compressor.obtain();
    }

    /** Ends the session's analytics: what waits for the delayed write is written now. */
    public final boolean stopMonitoring() {
        ScheduledFuture<?> pending = screenshotStore.pendingFuture;
        // cancel(false) stops a delayed write that has not started, but does not interrupt one
        // that is already running.
        if (pending != null) pending.cancel(false);
        // getAndSet(null) takes the held data and empties the slot in one step, so a later onEvent
        // or stop cannot pick up the same data again.
        SRAnalytics data = screenshotStore.latestData.getAndSet(null);
        // run() is called directly rather than through the executor, so this write has finished by
        // the time stopMonitoring returns.
        if (data != null) new MonitoringTask(this, data, 2).run();
        compressor.currentSessionId = null;
        compressor.cachedInstance = null;
        currentSession = compressor.obtain();
        return true;
    }

    /** A screenshot-side change (ScreenshotsAnalyticsEvent) to the analytics last stored: the changed analytics are stored again. */
    public final void onEvent(Object event) {
        SRAnalytics data = screenshotStore.latestData.get();
        // With no held data, the analytics file in the current session directory is the fallback.
        // That read needs both currentSession and its directory to be non-null.
        if (data == null && currentSession != null && currentSession.getSessionDirectory() != null) {
            data = AnalyticsFileReader.INSTANCE.read(currentSession.getSessionDirectory());
        }
        if (data == null) return;
        ((ScreenshotsAnalyticsEvent) event).mutation.invoke(data);
        // The mutation edits data in place, and storeLog then queues the whole object. An event
        // that is not a ScreenshotsAnalyticsEvent fails the cast above with ClassCastException.
        storeLog(data);
    }

    /** Deletes the analytics of the sessions [ids]. */
    public final void dropSessions(SessionIdsHolder ids) {
        MonitoringSessionsDirectory root = currentSession != null ? currentSession : compressor.obtain();
        if (root == null) return;
        for (SessionDirectory directory : ids.invoke(root)) new DirectoryAction(2).invoke(directory);
    }

    /** The stored analytics of the sessions [ids] (those with none are left out). */
    public final List<SRAnalytics> collectSessionData(SessionIdsHolder ids) {
        List<SRAnalytics> result = new ArrayList<>();
        MonitoringSessionsDirectory root = currentSession != null ? currentSession : compressor.obtain();
        // With no root, the result is an empty list, never null.
        if (root == null) return result;
        for (SessionDirectory directory : ids.invoke(root)) {
            SRAnalytics data = AnalyticsFileReader.INSTANCE.read(directory);
            if (data != null) result.add(data);
        }
        return result;
    }
}
