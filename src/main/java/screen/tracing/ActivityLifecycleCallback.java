/*
 * Records one activity lifecycle timing into a per-screen loading record, as a task run later. The
 * int type picks both the callback name used in the error log and the slot index that receives
 * sessionState. Every branch follows the same path: ask shouldTrackActivity with observer and
 * activity, then look up the record in targetObserver's UiLoadingRecorder under targetActivity's
 * name and write the slot. Any throwable from that body is caught, passed through a result value
 * and logged with observer's tracer, so a failing callback never escapes run.
 */
package screen.tracing;

import Cf.l_2;
import Cf.m_2;
import Cf.v_2;

import state.SessionState2;

import android.app.Activity;

import app.storage.DownloadListener;

import app.uiloading.ScreenLoadingWrapper;
import app.uiloading.UiLoadingRecorder;
import logging.ApmLogger;
import apm.networklog.ZeroTimings;
import app.loading.UiLoadingMetricHandler;
import app.attachments.AttachmentDirectory;

public final class ActivityLifecycleCallback implements Runnable {
    // Selects which native screen loading callback this task reports.
    public final int type;
    /**
     * Source of the tracking decision and of the tracer used for error logging; not used for the
     * slot write.
     */
    public final ActivityLoadingObserver observer;
    public final Activity activity;
    /**
     * Owner of the UiLoadingRecorder (nativeRepo) whose cached record is written.
     */
    public final ActivityLoadingObserver targetObserver;
    /**
     * Its activity name is the cache key for the record; the tracking check uses activity instead.
     */
    public final Activity targetActivity;
    /**
     * Timing value written into the chosen slot.
     */
    public final SessionState2 sessionState;

    public ActivityLifecycleCallback(ActivityLoadingObserver activityLoadingObserver, Activity activity, ActivityLoadingObserver activityLoadingObserver2, Activity activity2, SessionState2 sessionState2, int i) {
        this.type = i;
        this.observer = activityLoadingObserver;
        this.activity = activity;
        this.targetObserver = activityLoadingObserver2;
        this.targetActivity = activity2;
        this.sessionState = sessionState2;
    }

    /**
     * Slot indexes follow lifecycle order across this class and ActivityUiTraceTask: PreCreated 0,
     * Created 1, PostCreated 2, PreStarted 3, Started 4, PostStarted 5, PreResumed 6, Resumed 7,
     * PostResumed 8, ResumedPostRun 9.
     */
    @Override
    public final void run() {
        ActivityLoadingObserver activityLoadingObserver = this.observer;
        ApmLogger tracer = activityLoadingObserver.tracer;
        Activity activity = this.activity;
        Object result;
        Throwable error;
        switch (this.type) {
            // Type 0 writes slot 9 directly instead of calling replaceSlot, and only when a record
            // is already cached for the screen.
            case 0:
                try {
                    if (ActivityLoadingObserver.shouldTrackActivity(activityLoadingObserver, activity)) {
                        UiLoadingRecorder uiLoadingRecorder = this.targetObserver.nativeRepo;
                        String screenName = AttachmentDirectory.getActivityName(this.targetActivity);
                        SessionState2 sessionState2 = this.sessionState;
                        // A screen with no cached wrapper, or a wrapper without a handler, is
                        // skipped without error.
                        ScreenLoadingWrapper screenLoadingWrapper = (ScreenLoadingWrapper) uiLoadingRecorder.cache.get(screenName);
                        UiLoadingMetricHandler screenLoadingRecord = screenLoadingWrapper != null ? screenLoadingWrapper.getUiLoadingMetricHandler() : null;
                        if (screenLoadingRecord != null) {
                            // Slot 9 is only replaced while it still holds an empty (zero) timing.
                            UiLoadingMetricHandler trackedRecord = screenLoadingRecord.slots[9] instanceof ZeroTimings ? screenLoadingRecord : null;
                            if (trackedRecord != null) {
                                SessionState2[] sessionState2Arr = trackedRecord.slots;
                                // Checks the array length and the empty timing again before
                                // writing, so an array with nine or fewer slots is left untouched.
                                if (9 < sessionState2Arr.length ? sessionState2Arr[9] instanceof ZeroTimings : false) {
                                    sessionState2Arr[9] = sessionState2;
                                }
                            }
                        }
                    }
                    result = l_2.constructor_impl(v_2.a);
                } catch (Throwable throwable) {
                    result = l_2.constructor_impl(m_2.a(throwable));
                }
                // A null throwable means the body completed; only a captured throwable reaches
                // logError.
                error = l_2.exceptionOrNull_impl(result);
                if (error == null) {
                    break;
                }
                DownloadListener.logError(tracer, "error while handling native screen loading callback: onActivityResumedPostRun", error);
                break;
            // Type 1 is onActivityPostCreated and targets slot 2.
            case 1:
                try {
                    if (ActivityLoadingObserver.shouldTrackActivity(activityLoadingObserver, activity)) {
                        this.targetObserver.nativeRepo.replaceSlot(AttachmentDirectory.getActivityName(this.targetActivity), this.sessionState, 2);
                    }
                    result = l_2.constructor_impl(v_2.a);
                } catch (Throwable throwable) {
                    result = l_2.constructor_impl(m_2.a(throwable));
                }
                error = l_2.exceptionOrNull_impl(result);
                if (error == null) {
                    break;
                }
                DownloadListener.logError(tracer, "error while handling native screen loading callback: onActivityPostCreated", error);
                break;
            // Type 2 is onActivityPostResumed and targets slot 8.
            case 2:
                try {
                    if (ActivityLoadingObserver.shouldTrackActivity(activityLoadingObserver, activity)) {
                        this.targetObserver.nativeRepo.replaceSlot(AttachmentDirectory.getActivityName(this.targetActivity), this.sessionState, 8);
                    }
                    result = l_2.constructor_impl(v_2.a);
                } catch (Throwable throwable) {
                    result = l_2.constructor_impl(m_2.a(throwable));
                }
                error = l_2.exceptionOrNull_impl(result);
                if (error == null) {
                    break;
                }
                DownloadListener.logError(tracer, "error while handling native screen loading callback: onActivityPostResumed", error);
                break;
            // Type 3 is onActivityPostStarted and targets slot 5.
            case 3:
                try {
                    if (ActivityLoadingObserver.shouldTrackActivity(activityLoadingObserver, activity)) {
                        this.targetObserver.nativeRepo.replaceSlot(AttachmentDirectory.getActivityName(this.targetActivity), this.sessionState, 5);
                    }
                    result = l_2.constructor_impl(v_2.a);
                } catch (Throwable throwable) {
                    result = l_2.constructor_impl(m_2.a(throwable));
                }
                error = l_2.exceptionOrNull_impl(result);
                if (error == null) {
                    break;
                }
                DownloadListener.logError(tracer, "error while handling native screen loading callback: onActivityPostStarted", error);
                break;
            // Type 4 is onActivityPreResumed and targets slot 6.
            case 4:
                try {
                    if (ActivityLoadingObserver.shouldTrackActivity(activityLoadingObserver, activity)) {
                        this.targetObserver.nativeRepo.replaceSlot(AttachmentDirectory.getActivityName(this.targetActivity), this.sessionState, 6);
                    }
                    result = l_2.constructor_impl(v_2.a);
                } catch (Throwable throwable) {
                    result = l_2.constructor_impl(m_2.a(throwable));
                }
                error = l_2.exceptionOrNull_impl(result);
                if (error == null) {
                    break;
                }
                DownloadListener.logError(tracer, "error while handling native screen loading callback: onActivityPreResumed", error);
                break;
            // Type 5 is onActivityPreStarted and targets slot 3.
            case 5:
                try {
                    if (ActivityLoadingObserver.shouldTrackActivity(activityLoadingObserver, activity)) {
                        this.targetObserver.nativeRepo.replaceSlot(AttachmentDirectory.getActivityName(this.targetActivity), this.sessionState, 3);
                    }
                    result = l_2.constructor_impl(v_2.a);
                } catch (Throwable throwable) {
                    result = l_2.constructor_impl(m_2.a(throwable));
                }
                error = l_2.exceptionOrNull_impl(result);
                if (error == null) {
                    break;
                }
                DownloadListener.logError(tracer, "error while handling native screen loading callback: onActivityPreStarted", error);
                break;
            // Type 6 is onActivityResumed and targets slot 7.
            case 6:
                try {
                    if (ActivityLoadingObserver.shouldTrackActivity(activityLoadingObserver, activity)) {
                        this.targetObserver.nativeRepo.replaceSlot(AttachmentDirectory.getActivityName(this.targetActivity), this.sessionState, 7);
                    }
                    result = l_2.constructor_impl(v_2.a);
                } catch (Throwable throwable) {
                    result = l_2.constructor_impl(m_2.a(throwable));
                }
                error = l_2.exceptionOrNull_impl(result);
                if (error == null) {
                    break;
                }
                DownloadListener.logError(tracer, "error while handling native screen loading callback: onActivityResumed", error);
                break;
            // Every type outside 0 to 6 lands here as onActivityStarted, slot 4; for example, type
            // 7 or -1 both write slot 4.
            default:
                try {
                    if (ActivityLoadingObserver.shouldTrackActivity(activityLoadingObserver, activity)) {
                        this.targetObserver.nativeRepo.replaceSlot(AttachmentDirectory.getActivityName(this.targetActivity), this.sessionState, 4);
                    }
                    result = l_2.constructor_impl(v_2.a);
                } catch (Throwable throwable) {
                    result = l_2.constructor_impl(m_2.a(throwable));
                }
                error = l_2.exceptionOrNull_impl(result);
                if (error == null) {
                    break;
                }
                DownloadListener.logError(tracer, "error while handling native screen loading callback: onActivityStarted", error);
                break;
        }
    }
}
