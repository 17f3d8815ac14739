/*
 * Stamps the stored entry for identifier with a new timestamp and carries over its count, or 0
 * when none exists. This mirrors EventTask kind 0, which keeps the timestamp and replaces the
 * count.
 */
package app.task3;

import eventstore.PathParser;
import model.CacheEntry;

public final class LogEventTask implements Task2 {
    public final String identifier;
    public final long timestamp;

    public LogEventTask(String str, long j) {
        this.identifier = str;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        String identifier = this.identifier;
        CacheEntry findEntry = PathParser.findEntry(identifier);
        PathParser.saveEntry(new CacheEntry(identifier, findEntry != null ? findEntry.count : 0, this.timestamp));
    }
}
