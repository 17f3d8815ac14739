/*
 * Collects a list of surveys for an A/B test and, on show, queues a TaskRunner on the Garralin
 * executor. The shared abTestInProgress flag is flipped with getAndSet, so a run is queued only
 * when the flag was still false.
 */
package com.garralin;

import app.dispatch2.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public final class AbTestBuilderImpl implements GarralinSdk.AbTestBuilder {

    public final Garralin garralin;
    public final com.instabug.library.settings.b_2 settings;

    public final ArrayList surveys;

    public AbTestBuilderImpl(Garralin garralin, com.instabug.library.settings.b_2 settings) {
        this.garralin = garralin;
        surveys = new ArrayList();
        this.settings = settings;
    }

    @Override public GarralinSdk.AbTestBuilder fromSurveys(List surveys) {
        // Clears first, so a second call replaces the earlier list instead of adding to it.
        this.surveys.clear();
        this.surveys.addAll(surveys);
        return this;
    }

    @Override public void show() {
        // An empty list returns before the flag is touched, so it cannot block a later show.
        if (surveys.isEmpty()) {
            return;
        }

        if (!garralin.abTestInProgress.getAndSet(true)) {
            garralin.executor.execute(new TaskRunner(this,2));
        }
    }
}
