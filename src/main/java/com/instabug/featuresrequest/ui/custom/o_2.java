package com.instabug.featuresrequest.ui.custom;

/** One toolbar action: its drawable, its text (a string resource), what a tap does, and how it shows. */
public final class o_2 {
    public final int drawable;
    public final int text;
    public final n_2 action;
    public final e$b type;

    public o_2(int drawable, int text, n_2 action, e$b type) {
        this.drawable = drawable;
        this.text = text;
        this.action = action;
        this.type = type;
    }
}
