/*
 * Runnable that changes a batch of SDK events in the shared SdkEventsStore: mode 0 inserts the
 * list and any other mode deletes it.
 */
package com.instabug.library.diagnostics.sdkEvents;

import java.util.ArrayList;

import toolbar.MigrationStepV14;
import sdkevents.cache.SdkEventsStore;

public final class SdkEventsTask implements Runnable {
    public final int mode;
    public final ArrayList events;

    public SdkEventsTask(MigrationStepV14 migrationStepV14, ArrayList arrayList, int mode) {
        this.mode = mode;
        this.events = arrayList;
    }

    private final void persistEvents() {
        // String literals are interned, so this lock is the same object as the one in the delete
        // branch, and any other block in the program that locks on the same literal is serialized
        // with it.
        synchronized ("sdk_events_lock") {
            SdkEventsStore.getInstance().insertEvents(this.events);
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                persistEvents();
                return;
            // Any mode other than 0, such as 1 or -1, lands here and removes the events.
            default:
                synchronized ("sdk_events_lock") {
                    SdkEventsStore.getInstance().deleteEvents(this.events);
                }
                return;
        }
    }
}
