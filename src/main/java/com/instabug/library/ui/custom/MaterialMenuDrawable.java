package com.instabug.library.ui.custom;

/**
 * The menu icon's choices: how thick its lines are drawn and which icon it shows.
 */
public final class MaterialMenuDrawable {
    private MaterialMenuDrawable() {
    }

    public enum Stroke {
        REGULAR(3), THIN(2), EXTRA_THIN(1);

        /** The line width in dp. */
        public final int strokeWidth;

        Stroke(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }
    }

    public enum IconState {
        BURGER, ARROW, X, CHECK
    }
}
