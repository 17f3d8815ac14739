package app.tasks4;

import runtime.Result;
import runtime.ResultKt;
import runtime.Unit;

import tracemodel.SessionState2;
import tracemodel.ConfigItem;

import android.app.Activity;
import android.content.Context;

import androidx.work.ForegroundInfo;

import androidx.work.impl.model.WorkSpec;

import utils.WorkForegroundUpdater;

import futures.Cancellation;
import futures.SettableFuture;

import java.util.UUID;

import androidx.work.impl.foreground.SystemForegroundDispatcher;
import reporting.ErrorReporter;
import trace.AttachmentDirectory;
import trace.CrashStateFilter;
import tracing.TraceLogger;
import app.trace.ui.NativeUiTraceHandler;
import app.util3.AppUtils;

/**
 * One Runnable serving several jobs, chosen by kind. The meaning of owner, primary, secondary,
 * tertiary and context depends on kind: 0 syncs logs, 1 cancels sibling session tasks, 2 applies a
 * foreground update, and any other value completes a UI trace.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object context;

    public BackgroundTask(Object owner, Object primary, Object secondary, Object tertiary, Object context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.context = context;
    }

    public BackgroundTask(Activity activity, NativeUiTraceHandler nativeUiTraceHandler, NativeUiTraceHandler nativeUiTraceHandler2, Activity activity2, SessionState2 sessionState2) {
        // The arguments are reordered on purpose. sessionState2 becomes owner, activity becomes
        // primary, the first handler secondary, the second handler tertiary and activity2 context.
        // Kind 3 reaches the default branch.
        this(sessionState2, activity, nativeUiTraceHandler, nativeUiTraceHandler2, activity2, 3);
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result;
        switch (this.kind) {
            case 2:
                try {
                    // A cancelled future skips the foreground update
                    if (!(((SettableFuture) this.primary).value instanceof Cancellation)) {
                        UUID uuid = (UUID) this.secondary;
                        String workSpecId = uuid.toString();
                        WorkSpec workSpec = ((WorkForegroundUpdater) this.owner).mWorkSpecDao.getWorkSpec(workSpecId);
                        // A missing or finished spec means the worker already returned. The
                        // exception is caught below and fails the future.
                        if (workSpec == null || workSpec.state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ((WorkForegroundUpdater) this.owner).mForegroundProcessor.startForeground(workSpecId, (ForegroundInfo) this.tertiary);
                        Context context = (Context) this.context;
                        ((Context) this.context).startService(SystemForegroundDispatcher.createStartForegroundIntent(context, workSpecId, (ForegroundInfo) this.tertiary));
                    }
                    ((SettableFuture) this.primary).set(null);
                    return;
                } catch (Throwable throwable) {
                    ((SettableFuture) this.primary).setException(throwable);
                    return;
                }
            default:
                Activity activity = (Activity) this.context;
                NativeUiTraceHandler nativeUiTraceHandler = (NativeUiTraceHandler) this.tertiary;
                Activity activity2 = (Activity) this.primary;
                NativeUiTraceHandler nativeUiTraceHandler2 = (NativeUiTraceHandler) this.secondary;
                TraceLogger traceLogger = nativeUiTraceHandler2.logger;
                // The message is built before the try so that it is available when reporting a
                // failure.
                String message = "error while handling ui trace for " + AttachmentDirectory.nameOf(activity2) + " at onActivityPaused";
                try {
                    // The check uses the secondary handler and primary activity. Completion is
                    // keyed by the tertiary handler and the context activity.
                    if (NativeUiTraceHandler.isTracked(nativeUiTraceHandler2, activity2)) {
                        ConfigItem traceItem = nativeUiTraceHandler.traces.complete(NativeUiTraceHandler.keyFor(nativeUiTraceHandler, activity), CrashStateFilter.build(activity, nativeUiTraceHandler.options, ((SessionState2) this.owner).getValue()));
                        if (traceItem != null) {
                            CrashStateFilter.log(nativeUiTraceHandler.logger, AttachmentDirectory.nameOf(activity), traceItem);
                        }
                    }
                    result = Result.constructor_impl(Unit.INSTANCE);
                } catch (Throwable throwable) {
                    result = Result.constructor_impl(ResultKt.createFailure(throwable));
                }
                // Failures are reported through the secondary handler's logger and never rethrown.
                Throwable error = Result.exceptionOrNull_impl(result);
                if (error != null) {
                    ErrorReporter.report(traceLogger, message, error);
                    return;
                }
                return;
        }
    }
}
