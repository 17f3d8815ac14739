/*
 * Contract for starting, clearing, querying and feeding touches to a gesture handler.
 */
package app.capture;

import android.view.MotionEvent;

public interface GestureHandler {
    void start();

    void clear();

    boolean isActive();

    void handleTouchEvent(MotionEvent motionEvent);
}
