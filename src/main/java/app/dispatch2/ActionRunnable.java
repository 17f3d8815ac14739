/*
 * Applies a single integer value to one of several settings, chosen by an action code: a floating
 * button offset, a value stored on a settings object followed by a capture-manager refresh, a call
 * into a PDF controls helper, or a shake threshold. run reads value when it executes rather than
 * at construction. A value assigned to the public field after construction is therefore used as
 * long as it is set before run.
 */
package app.dispatch2;

import app.capture.GestureHandler;
import app.capture.ShakeGestureHandler;
import app.data.AppEventsHelper;
import app.edit.EditHistoryStack;
import app.errors3.InstabugSdk;
import app.instabug.task.InvocationSettings;
import app.instabug.task.ScreenCaptureManager;
import app.tasks.SafeRunnable;

import com.soldebex.pdf.controls.p2_2;

import threading.ThrowingRunnable;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ActionRunnable implements ThrowingRunnable, SafeRunnable {
    /**
     * Codes 2, 6 and 7 have their own cases; every other code, including the 5 from the
     * no-argument constructor, takes the default branch.
     */
    public final int action;
    /**
     * The single-argument constructor leaves this at 0.
     */
    public int value;

    public ActionRunnable(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        switch (this.action) {
            default:
                // Nothing happens unless Instabug is enabled. The offset is written before
                // notifyChanged is called, so the notification follows the new value.
                AppEventsHelper.getInstance().getClass();
                if (AppEventsHelper.isInstabugEnabled()) {
                    int i = this.value;
                    com.bumptech.glide.d_2.f("IBG-BR", "Seetting FloatingButtonOffset: " + i);
                    EditHistoryStack buttonConfig = (EditHistoryStack) ((InvocationSettings) ScreenCaptureManager.getInstance().settings).buttonConfig;
                    buttonConfig.offset = i;
                    InvocationSettings.notifyChanged();
                    return;
                }
                return;
            case 2:
                com.instabug.library.settings.a.o().getClass();
                com.instabug.library.settings.f_2.a().a = this.value;
                // When no capture manager is set, only the refresh is skipped; the value written
                // above stays stored.
                ScreenCaptureManager instabugCustomTextPlaceHolder = InstabugSdk.captureManager;
                if (instabugCustomTextPlaceHolder != null) {
                    instabugCustomTextPlaceHolder.refresh();
                    return;
                }
                return;
            case 6:
                p2_2.a(this.value);
                return;
            case 7:
                com.bumptech.glide.d_2.f("IBG-BR", "Setting ShakingThreshold to: " + this.value);
                InvocationSettings settings = (InvocationSettings) ScreenCaptureManager.getInstance().settings;
                int threshold = this.value;
                settings.getClass();
                // A threshold of zero or below is ignored entirely.
                if (threshold > 0) {
                    // The handlers are copied element by element into a plain array, so the loop
                    // below works on a snapshot rather than on the live array.
                    AtomicReferenceArray atomicReferenceArray = (AtomicReferenceArray) ScreenCaptureManager.getInstance().handlers;
                    Object[] newInstance = null;
                    if (atomicReferenceArray != null) {
                        newInstance = (Object[]) Array.newInstance(GestureHandler.class, atomicReferenceArray.length());
                        for (int index = 0; index < atomicReferenceArray.length(); index++) {
                            newInstance[index] = atomicReferenceArray.get(index);
                        }
                    }
                    GestureHandler[] gestureHandlerArr = (GestureHandler[]) newInstance;
                    List<GestureHandler> arrayList = gestureHandlerArr != null ? Arrays.asList(gestureHandlerArr) : null;
                    // With no handlers array, the method returns before the threshold is stored,
                    // so neither the setting nor any detector changes.
                    if (arrayList == null) {
                        return;
                    }
                    // The stored threshold and every shake detector's threshold are updated inside
                    // the same lock, so other code holding that lock sees them change together.
                    synchronized (InvocationSettings.lock) {
                        ((AtomicInteger) settings.shakingThreshold).set(threshold);
                        for (GestureHandler gestureHandler : arrayList) {
                            if (gestureHandler instanceof ShakeGestureHandler) {
                                ((ShakeGestureHandler) gestureHandler).detector.threshold = threshold;
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Example: action 5 with value 30 takes the default branch, so when Instabug is enabled run
     * sets the floating button offset to 30.
     */
    public ActionRunnable() {
        this.action = 5;
        this.value = 30;
    }

    /**
     * The value comes first and the action second, which is the reverse of the single-argument
     * constructor, whose one argument is the action.
     */
    public ActionRunnable(int value, int action) {
        this.action = action;
        this.value = value;
    }
}
