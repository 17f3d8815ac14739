/*
 * Turns Choreographer frame callbacks into frame-time totals for launch metrics. On each doFrame,
 * FrameTimer gives the microseconds since the previous frame, or null. When a SessionState2 is
 * attached, each returned duration adds to totalFrameMicros, and one above thresholdMicros also
 * adds to slowFrameMicros.
 */
package app.frame;

import app.apm.SessionState2;
import app.config.flags.FeatureFlagStore;
import frames.UiTraceHandler;

import android.view.Choreographer;

public final class FrameMetricsCollector implements UiHangsHandler, Choreographer.FrameCallback {
    public final FeatureFlagStore frameSource;
    public final UiTraceHandler state;

    public final FrameTimer timer;

    public float thresholdMicros;
    public float minDeltaMicros;

    public boolean started;
    public SessionState2 launchMetrics;

    public FrameMetricsCollector(FeatureFlagStore frameSource, UiTraceHandler state, FrameTimer timer) {
        this.frameSource = frameSource;
        this.state = state;
        this.timer = timer;
        // Both limits start at Float.MAX_VALUE, so FrameTimer returns null and nothing is counted
        // until a caller lowers minDeltaMicros.
        this.thresholdMicros = Float.MAX_VALUE;
        this.minDeltaMicros = Float.MAX_VALUE;
    }

    @Override
    final public void doFrame(long frameTime) {
        Number delta = timer.microsSinceLastTick(frameTime, minDeltaMicros);
        if (delta != null) {
            long micros = delta.longValue();
            if (launchMetrics != null) {
                launchMetrics.totalFrameMicros += micros;
            }
            if (launchMetrics != null) {
                if (micros > thresholdMicros) {
                    launchMetrics.slowFrameMicros += micros;
                }
            }
        }
    }
}
