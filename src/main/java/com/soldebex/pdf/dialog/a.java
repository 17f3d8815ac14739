package com.soldebex.pdf.dialog;

/**
 * Shrunk class. The app's object graph takes an instance as its dialog module (see
 * app.di.AppComponent); other callers add the members they use.
 */
public final class a implements com.google.android.material.snackbar.ContentViewCallback {

    /** The shared report-type defaults of BugReportDraft, set once by the first draft. */
    public static a e;

    /** What the instance was built for (the report-type defaults: 7). */
    public int kind;

    /** For the report-type defaults: a HashMap from report type to whether it is enabled. */
    public Object c;

    public a() {
    }

    public a(int kind, boolean unused) {
        this.kind = kind;
    }

    /** For the download toast's content callback (9): the content, which fades with the bar. */
    public android.view.View content;

    public a(android.view.View content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    /** As the toast's content callback (9): fades the content in while the bar slides in. */
    @Override
    public void animateContentIn(int delay, int duration) {
        content.setAlpha(0f);
        content.animate().alpha(1f).setDuration(duration).setStartDelay(delay).start();
    }

    /** As the toast's content callback (9): fades the content out while the bar slides out. */
    @Override
    public void animateContentOut(int delay, int duration) {
        content.setAlpha(1f);
        content.animate().alpha(0f).setDuration(duration).setStartDelay(delay).start();
    }

    /** The report-type options map (c), as read by the feedback kit's settings. */
    public Object getOptions() {
        return c;
    }
}
