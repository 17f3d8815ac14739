package app.tasks4;

import actions.SuggestionClickAction;

import triggers.Trigger;

import androidx.work.y_2;

import com.instabug.library.logging.InstabugLog$LogLevel;

import network.RequestCallback;

import logs.LogEntry;
import logs.LogStore;

import messages.InAppMessage;

import provider.ARCoreTokenProvider;

import rendering.RenderingListener;

import threading.ThrowingRunnable;

public final class TriggerLogger implements ARCoreTokenProvider, RequestCallback, SuggestionClickAction, ThrowingRunnable {
    /**
     * Chooses the log level in run; any value other than 3 or 4, such as 0, yields a W entry.
     */
    public final int level;
    public final String message;

    public TriggerLogger(String message, int level) {
        this.level = level;
        this.message = message;
    }

    @Override
    public void setEnabled(boolean enabled) {
        RenderingListener.setEnabled(this.message, enabled);
    }

    @Override
    public String getToken() {
        return this.message;
    }

    @Override
    public void run() {
        switch (this.level) {
            case 3:
                if (!LogStore.isDisabled()) {
                    LogEntry entry = new LogEntry();
                    entry.setMessage(this.message);
                    entry.level = InstabugLog$LogLevel.E;
                    // The timestamp is taken when run executes, not when the object was built.
                    entry.timestamp = System.currentTimeMillis();
                    LogStore.add(entry);
                    return;
                }
                return;
            case 4:
                if (!LogStore.isDisabled()) {
                    LogEntry entry2 = new LogEntry();
                    entry2.setMessage(this.message);
                    entry2.level = InstabugLog$LogLevel.I;
                    entry2.timestamp = System.currentTimeMillis();
                    LogStore.add(entry2);
                    return;
                }
                return;
            default:
                if (!LogStore.isDisabled()) {
                    LogEntry entry3 = new LogEntry();
                    entry3.setMessage(this.message);
                    entry3.level = InstabugLog$LogLevel.W;
                    entry3.timestamp = System.currentTimeMillis();
                    LogStore.add(entry3);
                    return;
                }
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        InAppMessage inAppMessage = (InAppMessage) obj;
        String eventName = this.message;
        // The foreground event is checked by a dedicated flag before the trigger scan, so a
        // message flagged this way matches even when no trigger is named ON_FOREGROUND.
        if (eventName.equals("ON_FOREGROUND") && inAppMessage.hasForegroundTrigger()) {
            return true;
        }
        for (Trigger trigger : (Iterable<Trigger>) inAppMessage.getTriggers()) {
            // A trigger matches when either its type's string form or its event key equals the
            // name; for example, with message "purchase" a trigger whose event key is "purchase"
            // matches, and the first match ends the scan.
            if (trigger.getType().toString().equals(eventName) || trigger.getEvent().getKey().equals(eventName)) {
                y_2.G("The event " + eventName + " is contained in the list of triggers");
                return true;
            }
        }
        // No trigger matched, which is also the result for an empty trigger list.
        return false;
    }
}
