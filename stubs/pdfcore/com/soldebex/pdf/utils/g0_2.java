/*
 * Stand-in for the reflow page view of the PDF SDK's reflow control (outside code that can't be
 * had here): a web view showing the HTML of one reflowed page at the control's text size.
 */
package com.soldebex.pdf.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

@SuppressLint("ViewConstructor")
public class g0_2 extends WebView {
    /** The control's listener. */
    public d0_2 j;
    /** Text size in percent. */
    int textSize = 100;

    public g0_2(Context context, d0_2 listener) {
        super(context);
        j = listener;
    }

    /** Shows the HTML of a page. */
    public void show(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** Applies the text size. */
    public void setTextSize(int percent) {
        textSize = percent;
        getSettings().setTextZoom(percent);
    }

    /** Goes back to the top of the page, as when the page is shown again. */
    public void r() {
        scrollTo(0, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (j != null) {
            j.a(event);
        }
        return super.onTouchEvent(event);
    }
}
