/*
 * Callback giving the inline editor its text position and a switch to the free-text dialog.
 */
package com.soldebex.pdf.utils;

import android.graphics.RectF;

public interface InlineEditCallback {

    RectF getInlineEditTextPosition();

    void toggleToFreeTextDialog(String existingText);
}
