/*
 * Runs one of three session controller actions, picked by the kind passed at construction. Kind 0
 * does a plain stop then start, and kind 1 does a reset. Any other kind does a guarded restart,
 * which proceeds only when Instabug is enabled and a current session exists.
 */
package app.instabug.task;

import app.capture.SessionController;

import dispatch.PluginPromptOption2;

import app.executor.ThreadExecutor;

import app.holders.ReadyTask;

import com.instabug.library.InstabugState;

import core.util.CoreUtils;

/** Runs one of the session controller's actions, selected by kind. */
public final class InstabugStartupTask implements Runnable {
    public final SessionController target;
    public final int kind;

    public InstabugStartupTask(SessionController sessionController, int kind) {
        this.kind = kind;
        this.target = sessionController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 restarts unconditionally and kind 1 resets; every other value falls into the
        // default branch.
        switch (kind) {
            case 0:
                SessionController sessionController = this.target;
                sessionController.stopSession();
                sessionController.startSession();
                return;
            case 1:
                this.target.resetSession();
                return;
            default:
                if (PluginPromptOption2
                        .getInstance()
                        .target
                        == InstabugState.ENABLED
                        && CoreUtils.getCurrentSession() != null) {
                    SessionController sessionController2 = this.target;
                    sessionController2.stopSession();
                    // Unlike kind 0, this restart clears the controller's session field between
                    // stop and start.
                    sessionController2.session = null;
                    sessionController2.startSession();
                    return;
                }
                // When the guard fails, nothing is restarted now; this same task is wrapped in a
                // ReadyTask with code 23 and posted to ThreadExecutor.
                ThreadExecutor.post(new ReadyTask(this, 23));
                return;
        }
    }
}
