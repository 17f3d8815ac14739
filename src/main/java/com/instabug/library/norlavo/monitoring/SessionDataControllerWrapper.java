/*
 * Adapts a SessionDataCollector to SessionDataControllerProvider. getSessionDataController returns
 * the collector given at construction, typed as IncidentRepository, which the compiler accepts
 * only because SessionDataCollector is assignable to that type.
 */
package com.instabug.library.norlavo.monitoring;

import app.foreground.IncidentRepository;
import com.instabug.library.sessionreplay.monitoring.SessionDataCollector;
import foreground.SessionDataControllerProvider;

public final class SessionDataControllerWrapper implements SessionDataControllerProvider {
    public final SessionDataCollector controller;

    public SessionDataControllerWrapper(SessionDataCollector sessionDataController) {
        this.controller = sessionDataController;
    }

    @Override
    public final IncidentRepository getSessionDataController() {
        return this.controller;
    }
}
