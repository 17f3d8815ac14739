/*
 * Overrides the three SessionState2 timing getters so that start, end and duration each read as
 * zero.
 */
package apm.networklog;

import state.SessionState2;

public final class ZeroTimings extends SessionState2 {
    @Override
    public final long getStartTime() {
        return 0L;
    }

    @Override
    public final long getEndTime() {
        return 0L;
    }

    @Override
    public final long getDuration() {
        return 0L;
    }
}
