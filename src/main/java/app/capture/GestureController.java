/*
 * Forwards touch events to a GestureDetector under a lock. start() enqueues a ReadyTask with this
 * controller on ThreadExecutor. clear() drops the router and holder and marks the handler
 * inactive. handleTouchEvent passes events to the detector stored in gestureHolder.target. Since
 * clear() and handleTouchEvent share this object's monitor, no event is forwarded after clear()
 * returns until gestureHolder is set again.
 */
package app.capture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.ad.TaskHolder;
import app.executor.ThreadExecutor;
import app.gesture2.GestureRouter;
import app.holders.ReadyTask;
import app.instabug.task.InvocationRequestListener;

public final class GestureController implements GestureHandler {
    /**
     * Volatile so isActive() can read it without the lock that clear() holds while writing it.
     */
    public volatile boolean active;
    public Context context;
    public GestureRouter subscription;
    public TaskHolder gestureHolder;
    public InvocationRequestListener callback;
    public boolean multiTouch;

    @Override
    public synchronized void start() {
        ThreadExecutor.enqueue(new ReadyTask(this, 25));
    }

    /**
     * Drops the gesture state and marks the handler inactive.
     */
    @Override
    public synchronized void clear() {
        subscription = null;
        gestureHolder = null;
        active = false;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * @param event A motion event that happened in touch.
     */
    @Override
    public void handleTouchEvent(MotionEvent event) {
        synchronized (this) {
            if (gestureHolder != null) {
                // moves are only forwarded when at least two pointers are down
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                    if (event.getPointerCount() >= 2) {
                        multiTouch = true;
                        // gestureHolder.target must be a GestureDetector; any other object throws
                        // ClassCastException here.
                        GestureDetector gestureDetector = (GestureDetector) gestureHolder.target;
                        gestureDetector.onTouchEvent(event);
                    }
                } else {
                    // Down, up and other non-move actions pass through even with a single pointer.
                    GestureDetector gestureDetector = (GestureDetector) gestureHolder.target;
                    gestureDetector.onTouchEvent(event);
                }
            }
        }
    }
}
