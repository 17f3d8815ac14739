/*
 * Measures the gap between successive ticks through lastNanos; in mode 4 the same field instead
 * holds a handle for Annot border-style calls, which finalize releases.
 */
package app.frame;

import com.soldebex.pdf.Annot;

import java.util.concurrent.TimeUnit;

public final class FrameTimer {
    public final int mode;
    public long lastNanos;

    public FrameTimer() {
        this.mode = 0;
        this.lastNanos = -1L;
    }

    /**
     * Gives null on the first tick (lastNanos at or below zero) or when the gap is not above
     * thresholdMicros, and always stores nowNanos; e.g. ticks at 1,000,000 then 17,000,000 ns with
     * threshold 10 give 16000.
     */
    public Long microsSinceLastTick(long nowNanos, float thresholdMicros) {
        Long micros = TimeUnit.NANOSECONDS.toMicros(nowNanos - this.lastNanos);
        if (!(this.lastNanos <= 0)) {
            if (!(micros != null && micros.longValue() > thresholdMicros)) {
                micros = null;
            }
        } else {
            micros = null;
        }
        this.lastNanos = nowNanos;
        return micros;
    }

    public void setBorderWidth(double width) {
        Annot.BSSetWidth(this.lastNanos, width);
    }

    public FrameTimer(int i) {
        this.mode = i;
    }

    public FrameTimer(long j, int i) {
        this.mode = i;
        this.lastNanos = j;
    }

    /**
     * Only mode 4 releases the handle, zeroing it so a repeat call does nothing; other modes defer
     * to Object.finalize.
     */
    @Override
    public final void finalize() throws Throwable {
        switch (this.mode) {
            case 4:
                if (this.lastNanos != 0) {
                    Annot.BorderStyleDestroy(this.lastNanos);
                    this.lastNanos = 0L;
                }
                return;
            default:
                super.finalize();
                break;
        }
    }
}
