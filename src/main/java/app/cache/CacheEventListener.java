/*
 * Callback contract through which one log entry at a time reaches a listener.
 */
package app.cache;

import app.logs.LogEntry;

public interface CacheEventListener {
    void onEvent(LogEntry logEntry);
}
