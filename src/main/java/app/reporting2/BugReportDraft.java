/*
 * Holds the in-progress state of a bug report in a lazily created process-wide instance:
 * attachments, attributes, message text, email, position, flags and several enable switches that
 * default to true. The constructor also makes sure a shared defaults object exists in
 * com.soldebex.pdf.dialog.a.e, with feedback, bug and ask a question each mapped to true.
 */
package app.reporting2;

import android.text.Spanned;

import com.instabug.bug.extendedbugreport.a;
import com.instabug.library.Feature;

import java.util.ArrayList;
import java.util.HashMap;

public final class BugReportDraft {

    public static BugReportDraft instance;
    public final ArrayList attachments;
    public final com.soldebex.pdf.dialog.a dialog;
    public final HashMap attributes;
    public boolean reportSent = false;
    public boolean cancelled = false;
    public Feature.State featureState = Feature.State.ENABLED;
    public Spanned message;
    public String description;
    public int position;
    public BugReportFlags flags;
    public boolean attachmentsEnabled = true;
    public boolean consoleLogsEnabled = true;
    public boolean userDataEnabled = true;
    public String email;
    public String attachmentPath;
    public a.a extendedBugReport;

    public BugReportDraft() {
        attachments = new ArrayList<>();
        position = 0;
        flags = new BugReportFlags();
        // Shared defaults: every report type starts enabled
        if (com.soldebex.pdf.dialog.a.e == null) {
            // The defaults are built only once, on the first construction that finds the static
            // field empty; later drafts reuse that object.
            com.soldebex.pdf.dialog.a defaults = new com.soldebex.pdf.dialog.a(7, false);
            Boolean enabled = Boolean.TRUE;
            HashMap map = new HashMap<>();
            // The map is put into field c before any entries go in, so the later puts reach it
            // through the field with a cast.
            defaults.c = map;
            map.put("feedback", enabled);
            ((HashMap) defaults.c).put("bug", enabled);
            ((HashMap) defaults.c).put("ask a question", enabled);
            com.soldebex.pdf.dialog.a.e = defaults;
        }
        // Every draft built after this point refers to the same object held in the static field,
        // so a change to its map is seen by all of them.
        dialog = com.soldebex.pdf.dialog.a.e;
        attributes = new HashMap<>();
    }

    /**
     * Synchronized lazy creation means concurrent first calls get one draft.
     */
    public static synchronized BugReportDraft getInstance() {
        if (instance == null) {
            instance = new BugReportDraft();
        }
        return instance;
    }
}
