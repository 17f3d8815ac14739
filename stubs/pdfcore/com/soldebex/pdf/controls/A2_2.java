/*
 * Stand-in for the tap listener of the PDF SDK's reflow control (outside code that can't be had
 * here).
 */
package com.soldebex.pdf.controls;

import android.view.MotionEvent;

public interface A2_2 {
    /** A touch on a reflowed page. */
    void m(MotionEvent event);
}
