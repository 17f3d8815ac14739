package app.capture;

import android.app.Activity;

import app.instabug.task.ScreenCaptureManager;
import app.instabug.task.InvocationRequestListener;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Activity screen capture callback (API 34+). Each capture is forwarded to the current invocation
 * listener.
 */
public final class ScreenCaptureListener implements Activity.ScreenCaptureCallback {
    public final ScreenCaptureManager requestHolder;

    /**
     * Initializes the screen capture listener with the given invocation listener.
     *
     * @param screenCaptureListener The listener to be invoked on screen capture events.
     */
    public ScreenCaptureListener(ScreenCaptureManager screenCaptureListener) {
        this.requestHolder = screenCaptureListener;
    }

    @Override
    public void onScreenCaptured() {
        // Dispatch the screen capture event
        if (requestHolder != null) {
            AtomicReference<InvocationRequestListener> imp = requestHolder.requestHolder;
            // With no holder or no listener set, the capture is only logged.
            if (imp != null && imp.get() != null)
                imp.get().dispatch(null);
            else
                com.bumptech.glide.d_2.g("IBG-Core", "invocationRequestListenerImp == null ");
        }
    }
}
