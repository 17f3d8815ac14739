package com.instabug.library.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The kit's progress dialog, shown while a request runs; a() closes it. */
public final class b_2 extends Dialog {
    public b_2(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    public final void a() {
        dismiss();
    }
}
