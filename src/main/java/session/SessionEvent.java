/*
 * Base class for session events. Each event records a microsecond wall-clock timestamp and a nano
 * time reading when it is constructed, so subclasses get both values without setting them.
 * toString returns the name of the concrete subclass.
 */
package session;

import com.instabug.library.util.TimeUtils;

import errors.IllegalStateExceptionWhenEmpty;

public abstract class SessionEvent {
    public final long timestampMicros;
    public final long nanoTime;

    public SessionEvent() {
        long currentTimeStampMicroSeconds = TimeUtils.currentTimeStampMicroSeconds();
        long nanoTime = TimeUtils.nanoTime();
        this.timestampMicros = currentTimeStampMicroSeconds;
        this.nanoTime = nanoTime;
    }

    @Override
    public final String toString() {
        if (this instanceof EndEvent) {
            return "End";
        }
        if (this instanceof StartEvent) {
            return "Start";
        }
        if (this instanceof StopEvent) {
            return "Stop";
        }
        if (this instanceof RatingDialogDataReadyEvent) {
            return "RatingDialogDataReady";
        }
        // Any subclass other than the four checked above makes toString throw, so a new event type
        // needs its own branch here.
        throw new IllegalStateExceptionWhenEmpty();
    }
}
