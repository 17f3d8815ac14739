/*
 * Bundles success and failure counters with an insertion-ordered map. AtomicInteger lets the
 * counts be updated from several threads, while the raw LinkedHashMap has no locking of its own.
 */
package util.result;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCounters {
    public final AtomicInteger successCount;
    public final AtomicInteger failureCount;
    public final LinkedHashMap entries;

    public RequestCounters(AtomicInteger successCount, AtomicInteger failureCount, LinkedHashMap entries) {
        this.successCount = successCount;
        this.failureCount = failureCount;
        this.entries = entries;
    }

    public RequestCounters() {
        // Fresh objects give each instance its own counters starting at zero; the three-argument
        // constructor stores what it receives, so instances can share them.
        this(new AtomicInteger(),new AtomicInteger(), new LinkedHashMap());
    }
}
