/*
 * Runs a background job chosen by kind. Kind 0 replaces the stored count for identifier with value
 * and keeps the entry's timestamp; any other kind passes value and identifier to
 * StorageUtils.insertUserIfEnabled.
 */
package app.task3;

import eventstore.PathParser;
import app.storage.StorageUtils;
import model.CacheEntry;

public final class EventTask implements Task2 {
    public final int kind;
    public final String identifier;
    public final int value;

    public EventTask(String str, int i, int i2) {
        this.kind = i2;
        this.identifier = str;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                String identifier = this.identifier;
                CacheEntry findEntry = PathParser.findEntry(identifier);
                // With no stored entry the timestamp starts at 0.
                long j = findEntry != null ? findEntry.timestamp : 0;
                PathParser.saveEntry(new CacheEntry(identifier, this.value, j));
                return;
            default:
                StorageUtils.insertUserIfEnabled(this.value, this.identifier);
                return;
        }
    }
}
