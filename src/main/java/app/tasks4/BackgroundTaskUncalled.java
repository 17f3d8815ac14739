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
