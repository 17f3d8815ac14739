// Holds, verbatim, kinds 0 and 1 of the merged runnable BackgroundTask (see BackgroundTask.java), which
// nothing in the program builds (only TaskDispatcher's foreground update, kind 2, and NativeUiTraceHandler's
// UI trace, kind 3, are built): syncing logs through a Request's SyncCallback and cancelling a session's
// sibling tasks; their Request, SyncCallback, SessionTask, SessionController and SessionManager exist
// nowhere. The build never compiles *Uncalled.* files.

import state.SessionData;
import session.SessionController;
import session.SessionTask;
import session.SessionManager;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import app.sync.SyncHelper;

        SessionData finishedData;

            case 0:
                SyncCallback syncCallback = (SyncCallback) ((Request) this.owner).callback;
                // With no callback, nothing is synced.
                if (syncCallback != null) {
                    try {
                        List files = Arrays.asList((File[]) this.primary);
                        syncCallback.syncLogs((String) this.secondary, (String) this.tertiary, (String) this.context, files);
                        return;
                    } catch (UnsupportedEncodingException e) {
                        com.bumptech.glide.d_2.h("IBG-Core", "error while syncing logs", e);
                        return;
                    }
                }
                return;
            case 1:
                Iterator it = ((Collection) this.primary).iterator();
                while (it.hasNext()) {
                    SessionTask sessionTask = (SessionTask) it.next();
                    // Comparison is by identity. Every task except the secondary one is told to
                    // cancel, including repeats of the same other instance.
                    if (sessionTask != ((SessionTask) this.secondary)) {
                        sessionTask.listener.notify(SessionController.CANCEL_STATE);
                    }
                }
                Future future = (Future) this.tertiary;
                if (future != null) {
                    // cancel(false) does not interrupt work already running. A null future is
                    // skipped.
                    future.cancel(false);
                }
                Future future2 = (Future) this.context;
                if (future2 != null) {
                    future2.cancel(false);
                }
                SessionController sessionController = (SessionController) this.owner;
                SyncHelper syncHelper = ((SessionManager) sessionController.parent.manager).syncHelper;
                // The removal and the emptiness check share one lock, so only the caller that
                // empties the set captures the data. The set is replaced so the next round starts
                // empty.
                synchronized (syncHelper.lock) {
                    HashSet activeSet = (HashSet) syncHelper.active;
                    activeSet.remove(sessionController);
                    if (((HashSet) syncHelper.active).isEmpty()) {
                        SessionData sessionData = (SessionData) syncHelper.data;
                        syncHelper.active = new HashSet();
                        finishedData = sessionData;
                    } else {
                        finishedData = null;
                    }
                }
                // The handler runs after the lock is released, so handling never holds the lock.
                if (finishedData != null) {
                    ((SessionManager) syncHelper.manager).handler.handle(finishedData);
                    return;
                }
                return;

// Also holds, verbatim, the UI-trace role of BackgroundTask: its five-argument constructor (kind 3) and
// the default branch of run() (completing a UI trace at onActivityResumed). Only
// app/trace/ui/NativeUiTraceHandler.kt builds it, and nothing creates that handler; the UI-trace store
// it completes (traces.complete, CrashStateFilter, ConfigItem) exists nowhere. Its imports:
// import runtime.Result;
// import runtime.ResultKt;
// import runtime.Unit;
// import tracemodel.SessionState2;
// import tracemodel.ConfigItem;
// import reporting.ErrorReporter;
// import trace.AttachmentDirectory;
// import trace.CrashStateFilter;
// import tracing.TraceLogger;
// import app.trace.ui.NativeUiTraceHandler;

    public BackgroundTask(Activity activity, NativeUiTraceHandler nativeUiTraceHandler, NativeUiTraceHandler nativeUiTraceHandler2, Activity activity2, SessionState2 sessionState2) {
        // The arguments are reordered on purpose. sessionState2 becomes owner, activity becomes
        // primary, the first handler secondary, the second handler tertiary and activity2 context.
        // Kind 3 reaches the default branch.
        this(sessionState2, activity, nativeUiTraceHandler, nativeUiTraceHandler2, activity2, 3);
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
