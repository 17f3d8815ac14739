package com.instabug.bug.invocation.invoker;

import android.content.Context;
import android.widget.FrameLayout;

/** The full-screen container the floating button is added to, over the activity's views. */
public class FloatingButtonInvoker$FloatingButtonFrameLayout extends FrameLayout {
    public FloatingButtonInvoker$FloatingButtonFrameLayout(Context context) {
        super(context);
    }
}
