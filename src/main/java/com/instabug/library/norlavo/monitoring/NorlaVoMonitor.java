package com.instabug.library.norlavo.monitoring;

import app.executor.OrderedExecutor;
import app.providers.ConnectCallback;
import app.tasks5.CallbackAdapter;
import database.DatabaseHelper;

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
        // Throws ClassCastException if o is not an SRAnalytics.
        SRAnalytics event = (SRAnalytics) o;
        // Every call uses the same key, so all stored logs share one key on the ordered executor.
        this.logWriter.executeByKey("sr-monitoring-store-exec", new MonitoringTask(this, event, 0));
    }
}
