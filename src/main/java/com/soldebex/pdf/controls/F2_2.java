/*
 * When a dialog is dismissed, and only for kind 0, this looks up the dispatcher's target and, if
 * it is a G2_2 popup, sets its host's shown dialog P to null.
 */
package com.soldebex.pdf.controls;

import android.content.DialogInterface;
import app.task2.TaskDispatcher;

/** Clears the dialog its popup showed once that dialog is dismissed. */
public final class F2_2 implements DialogInterface.OnDismissListener {
    private final TaskDispatcher dispatcher;
    private final int kind;

    public F2_2(TaskDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any other kind, or a target that is not a G2_2 (including null, since instanceof is then
        // false), leaves the host untouched.
        if (kind == 0 && dispatcher.getTarget() instanceof G2_2) {
            ((G2_2) dispatcher.getTarget()).d.P = null;
        }
    }
}
