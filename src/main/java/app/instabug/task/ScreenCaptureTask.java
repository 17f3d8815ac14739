/*
 * Drives screen capture callback registration for Android activities, with run choosing an action
 * by kind. It can register on the activity returned by m_2.i.a(), start or stop the manager, or
 * unregister from the last stopped activity. Register and unregister act only when NodeVisitor
 * supplies a holder, an activity is found, and that activity is not an IgnoredActivity.
 * Unregistering checks the DETECT_SCREEN_CAPTURE permission first and logs any Throwable instead
 * of throwing it.
 */
package app.instabug.task;

import Cf.l_2;
import Cf.v_2;

import logging.CoreLogger;

import app.core.dispatch.IgnoredActivity;

import android.app.Activity;

import app.capture.ScreenCaptureListener;

import java.lang.ref.Reference;

import app.storage.NodeVisitor;

import errors.ErrorMessages;

import app.helpers.MultiTypeHolder;

import app.survey.util.SurveyUtils;

import com.instabug.library.tracking.m_2;

/** Runs one of the screen capture manager's actions, selected by kind. */
public final class ScreenCaptureTask implements Runnable {
    public final ScreenCaptureManager target;
    public final int kind;

    public ScreenCaptureTask(ScreenCaptureManager screenCaptureManager, int kind) {
        this.kind = kind;
        this.target = screenCaptureManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                MultiTypeHolder multiTypeHolder = NodeVisitor.getScreenCaptureHolder();
                Activity activity = m_2.i.a();
                // If any of the three conditions fails, registration is skipped without logging.
                if (multiTypeHolder != null && activity != null && !(activity instanceof IgnoredActivity)) {
                    multiTypeHolder.registerScreenCaptureCallback(activity);
                    break;
                }
                break;
            case 1:
                this.target.start();
                break;
            case 2:
                // Unregisters the screen capture callback from the last stopped activity.
                MultiTypeHolder multiTypeHolder2 = NodeVisitor.getScreenCaptureHolder();
                m_2 tracker = m_2.i;
                Activity stoppedActivity;
                try {
                    // The activity is held through a Reference, so it may already have been
                    // cleared. A null reference, a null referent, or any error while reading it
                    // leaves stoppedActivity null, and unregistering is skipped.
                    Reference reference = tracker.f;
                    stoppedActivity = reference != null ? (Activity) reference.get() : null;
                } catch (Throwable th2) {
                    CoreLogger.log(0, "Error while retrieving stopped activity", th2);
                    stoppedActivity = null;
                }
                if (multiTypeHolder2 != null && stoppedActivity != null && !(stoppedActivity instanceof IgnoredActivity)) {
                    Object result;
                    try {
                        // Without the permission, only a warning is logged and the unregister call
                        // is skipped, yet the result still records success.
                        boolean granted = SurveyUtils.isPermissionGranted(stoppedActivity.getApplicationContext(), "android.permission.DETECT_SCREEN_CAPTURE");
                        if (!granted) {
                            com.bumptech.glide.d_2.q("IBG-Core", "DETECT_SCREEN_CAPTURE permission is not granted");
                        }
                        if (granted) {
                            // The holder's payload is cast to ScreenCaptureListener here; a
                            // payload of another type throws ClassCastException, which the catch
                            // below records.
                            stoppedActivity.unregisterScreenCaptureCallback((ScreenCaptureListener) multiTypeHolder2.payload);
                        }
                        result = l_2.constructor_impl(v_2.a);
                    } catch (Throwable th) {
                        result = l_2.constructor_impl(Cf.m_2.a(th));
                    }
                    // A captured Throwable from the permission check, the cast or the unregister
                    // is logged twice under a composed message rather than propagated.
                    Throwable exceptionOrNull = l_2.exceptionOrNull_impl(result);
                    if (exceptionOrNull != null) {
                        String message = ErrorMessages.getMessage("Error happened while unregistering ScreenCaptureCallback", exceptionOrNull);
                        CoreLogger.log(0, message, exceptionOrNull);
                        com.bumptech.glide.d_2.h("IBG-Core", message, exceptionOrNull);
                    }
                }
                break;
            // Any kind other than 0, 1 or 2 stops the manager.
            default:
                this.target.stop();
                break;
        }
    }
}
