/*
 * Records double taps, long presses and flings from a GestureDetector as named touch steps on the
 * given GestureStepRecorder, and ignores single taps. onDown keeps the latest down event so that a
 * fling without an end event still gets a position. The recorder's doubleTapSent and longPressSent
 * flags, which this class sets but never clears, limit each of those two gestures to one
 * recording.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.welsaria.InstabugLogger;
import app.errors3.InstabugSdk;

import com.instabug.library.visualusersteps.J_2;
import com.instabug.library.visualusersteps.w_2;

public final class ViewerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final GestureStepRecorder tracker;
    public MotionEvent lastDownEvent;

    public ViewerGestureListener(GestureStepRecorder tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Single taps are not recorded here.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (tracker.doubleTapSent) return false;
        w_2 vus = InstabugSdk.getVisualUserSteps();
        // When vus.c() is true, steps.b.l() runs before the double tap is recorded; an exception
        // from it is logged and the double tap is still recorded.
        if (vus.c()) {
            J_2 steps = vus.d;
            try {
                steps.b.l();
            } catch (Exception ex) {
                InstabugLogger.log(0, "Error while removing last tap step", ex);
            }
        }
        tracker.recordTouch("DOUBLE_TAP", e);
        tracker.doubleTapSent = true;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (tracker.longPressSent) return;
        tracker.recordTouch("LONG_PRESS", e);
        tracker.longPressSent = true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A null e2 falls back to the last event seen by onDown.
        MotionEvent end = e2 != null ? e2 : lastDownEvent;
        tracker.recordTouch("FLING", end);
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The base SimpleOnGestureListener.onDown returns false.
        lastDownEvent = e;
        return super.onDown(e);
    }

}
