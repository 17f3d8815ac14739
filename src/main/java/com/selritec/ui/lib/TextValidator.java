/*
 * Extends MigrationStepV20, constructed with 9, and adds a non-blank check once the base validate
 * passes. If the base check fails, the result is false and the field's error is not touched here.
 * If it passes, blank input puts a formatted error message on the EditText and returns false,
 * while non-blank input clears the error and returns true. The two mode branches differ only in
 * which string resource supplies the message.
 */
package com.selritec.ui.lib;

import android.content.Context;
import android.widget.EditText;

import kotlin.text.StringsKt;

import validation.MigrationStepV20;

public final class TextValidator extends MigrationStepV20 {

    public final int mode;

    public TextValidator(final int i) {
        super(9);
        this.mode = i;
    }

    @Override
    public final boolean validate(final String s, final EditText editText, final CharSequence charSequence) {
        switch (mode) {
            case 0:
                boolean b = false;
                if (super.validate(s, editText, charSequence)) {
                    // obj starts as the empty string rather than null. Blank input therefore still
                    // returns false when editText or its context is null and no message is built.
                    String obj = "";
                    if (StringsKt.isBlank(s)) {
                        if (editText != null) {
                            final Context context = editText.getContext();
                            if (context != null) {
                                // charSequence is passed as the single format argument to the
                                // resource string.
                                final String string = context.getString(2131952259, new Object[] { charSequence });
                                if (string != null) {
                                    obj = string;
                                }
                            }
                        }
                    }
                    else {
                        // null both clears any earlier error on the field and marks the input as
                        // valid in the check below.
                        obj = null;
                    }
                    if (editText != null) {
                        editText.setError((CharSequence)obj);
                    }
                    // Validity is decided by whether a message was set, not by the base result,
                    // which is already known to be true here.
                    b = (obj == null);
                }
                return b;
            default:
                boolean valid = super.validate(s, editText, charSequence);
                if (valid) {
                    String message = "";
                    // Same logic as case 0, except the context is read before the blank check and
                    // a different message resource is used.
                    final Context fieldContext = (editText != null) ? editText.getContext() : null;
                    if (StringsKt.isBlank(s)) {
                        if (fieldContext != null) {
                            final String text = fieldContext.getString(2131952257, new Object[] { charSequence });
                            if (text != null) {
                                message = text;
                            }
                        }
                    }
                    else {
                        message = null;
                    }
                    if (editText != null) {
                        editText.setError((CharSequence)message);
                    }
                    valid = (message == null);
                }
                return valid;
        }
    }
}
