package com.instabug.bug.view.reporting;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import com.instabug.bug.BugReporting;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The presenter of a report form: sends the form's message with its screenshots (i1), shoots the
 * screen once more (j1). e_2 is the action asked for; g counts the sends in progress.
 */
public abstract class t {
    public final WeakReference<n_2> c_3;
    public final Object ref;
    public s_2 e_2 = s_2.NONE;
    public int g;
    public final List<File> screenshots = new ArrayList<>();

    public t(n_2 view, Object ref) {
        this.c_3 = new WeakReference<>(view);
        this.ref = ref;
    }

    /** The report type sent to the server ("bug", "feedback", ...). */
    public abstract String l1();

    public abstract String getTitle();

    /** The message hint of the form. */
    public abstract String m();

    /** Whether the option of this report type is hidden. */
    public abstract boolean O();

    /** Sends the report: the message typed in the form, with the screenshots taken. */
    public void i1() {
        n_2 view = c_3.get();
        if (view == null || view.d == null) return;
        String message = view.d.getText().toString().trim();
        if (message.isEmpty()) {
            view.d.setError("Please describe the problem");
            return;
        }
        Activity activity = view.getActivity();
        Handler main = new Handler(Looper.getMainLooper());
        List<File> files = new ArrayList<>(screenshots);
        String type = l1();
        g++;
        new Thread(() -> {
            boolean sent;
            try {
                sent = BugReporting.send(null, "[" + type + "] " + message, null, files).getResponseCode() == 201;
            } catch (Exception e) {
                sent = false;
            }
            boolean result = sent;
            main.post(() -> {
                g--;
                if (activity != null) {
                    Toast.makeText(activity, result ? "Thank you for your report" : "The report could not be sent", Toast.LENGTH_LONG).show();
                    if (result) activity.finish();
                }
            });
        }).start();
    }

    /** Shoots the screen behind the form and adds it to the report. */
    public void j1() {
        n_2 view = c_3.get();
        Activity activity = view == null ? null : view.getActivity();
        if (activity == null) return;
        screenshots.add(BugReporting.screenshot(activity));
    }

    /** Screen recording: this host records no video, so the report goes with its screenshots. */
    public void w() {
        e_2 = s_2.NONE;
    }
}
