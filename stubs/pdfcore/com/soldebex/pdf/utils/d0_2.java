/*
 * Stand-in for the reflow view's listener of the PDF SDK's reflow control (outside code that
 * can't be had here): what a reflow page view tells its control.
 */
package com.soldebex.pdf.utils;

import android.view.MotionEvent;

public interface d0_2 {
    /** A touch on the page view. */
    void a(MotionEvent event);
}
