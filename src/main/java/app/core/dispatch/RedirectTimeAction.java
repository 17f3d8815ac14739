package app.core.dispatch;

import android.content.SharedPreferences;

import app.reporting2.ReportPreferences;
import threading.ThrowingRunnable;

/**
 * The kit's "Instabug.willRedirectToStore" step: keeps, in the kit's survey preferences, the time at
 * which a survey sent the user to the app's store page.
 */
public final class RedirectTimeAction implements ThrowingRunnable {
    public final long time;

    public RedirectTimeAction(long time) {
        this.time = time;
    }

    @Override
    public void run() {
        ReportPreferences preferences = ReportPreferences.getSurveyInstance();
        SharedPreferences.Editor editor = preferences == null ? null : preferences.editor;
        if (editor != null) {
            editor.putLong("last_store_redirect_time", time).apply();
        }
    }
}
