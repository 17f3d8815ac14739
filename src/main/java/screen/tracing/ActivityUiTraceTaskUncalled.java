// Holds, verbatim, the UI-trace role of ActivityUiTraceTask (see ActivityUiTraceTask.java): the
// constructor that builds a type 2 task and the default branch of run() (starting a UI trace at
// onActivityStarted). Only app/trace/ui/NativeUiTraceHandler.onActivityStarted builds it, and that
// handler is not in the build: nothing creates it, and the UI-trace store it needs (TraceManager's
// updateTrace/createTraceWrapper/getUiTracesMap/assignSessionId, moved to TraceManagerUncalled.kt),
// app.runnables.ResumeTask and app.tasks4.BackgroundTask are not in it either. Types 0 and 1 (the
// native screen loading steps) stay in ActivityUiTraceTask.java. The build never compiles
// *Uncalled.* files. Its imports:
// import android.os.PowerManager;
// import androidx.work.y_2;
// import app.trace.ui.NativeUiTraceHandler;
// import app.util.TraceManager;
// import records.ScreenLoadingRecord;
// import screens.AttachmentDirectory;
// import app.trace.UiTraceInitParams;
// import session.SessionState2;

    /**
     * Always builds a type 2 task, which takes the UI trace branch.
     */
    public ActivityUiTraceTask(Activity activity, NativeUiTraceHandler listener, NativeUiTraceHandler targetListener, Activity targetActivity, long startTime, SessionState2 sessionState) {
        this.type = 2;
        this.activity = activity;
        this.listener = listener;
        this.targetListener = targetListener;
        this.targetActivity = targetActivity;
        this.startTime = startTime;
        this.sessionState = sessionState;
    }


    // From run():
            default: {
                Activity activity4 = this.targetActivity;
                NativeUiTraceHandler targetHandler = (NativeUiTraceHandler) this.targetListener;
                Activity activity = this.activity;
                // Built from this.activity before the try, so the message exists even when the
                // trace step fails. The trace itself uses targetActivity.
                String message = "error while handling ui trace for " + AttachmentDirectory.getScreenName(activity) + " at onActivityResumed";
                NativeUiTraceHandler nativeUiTraceHandler = (NativeUiTraceHandler) this.listener;
                ApmLogger errorLog = nativeUiTraceHandler.logger;
                try {
                    if (NativeUiTraceHandler.isTraceable(nativeUiTraceHandler, activity)) {
                        TraceManager traceManager = targetHandler.traceStore;
                        String buildTraceId = NativeUiTraceHandler.buildTraceId(targetHandler, activity4);
                        long startTime = this.startTime;
                        SessionState2 sessionState2 = this.sessionState;
                        long longValue = sessionState2.getTimestamp();
                        long longValue2 = sessionState2.getNanoTime();
                        int rotation = y_2.n(activity4);
                        PowerManager powerManager = (PowerManager) activity4.getSystemService("power");
                        boolean powerSaveMode;
                        // With no PowerManager available, power save mode is reported as false.
                        if (powerManager != null && powerManager.isPowerSaveMode()) {
                            powerSaveMode = true;
                        } else {
                            powerSaveMode = false;
                        }
                        Boolean valueOf = powerSaveMode;
                        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Any other value,
                        // including undefined, is reported as "portrait".
                        String str = activity4.getResources().getConfiguration().orientation == 2 ? "landscape" : "portrait";
                        String screenName = AttachmentDirectory.getScreenName(activity4);
                        CharSequence title = activity4.getTitle();
                        String titleText;
                        if (title != null) {
                            titleText = title.toString();
                        } else {
                            titleText = null;
                        }
                        // A null activity title is sent as an empty string.
                        traceManager.updateTrace(buildTraceId, new UiTraceInitParams(startTime, longValue, longValue2, rotation, valueOf, str, screenName, titleText == null ? "" : titleText));
                        // Logged only after updateTrace returns without throwing.
                        targetHandler.logger.log("Started Auto UI Trace for screen with name \"" + AttachmentDirectory.getScreenName(activity4) + "\".");
                    }
                    result = l_2.constructor_impl(v_2.a);
                } catch (Throwable throwable) {
                    result = l_2.constructor_impl(m_2.a(throwable));
                }
                error = l_2.exceptionOrNull_impl(result);
                if (error == null) {
                    return;
                }
                DownloadListener.logError(errorLog, message, error);
                return;
            }
