package com.soldebex.pdf.controls;

import config.AppConfig;

/**
 * Static helpers shared across the app: the app's settings.
 */
public final class p2_2 {
    private p2_2() {
    }

    /** The app's settings, one instance for the process. */
    public static final AppConfig a = new AppConfig();

    /** The same settings under their long name. */
    public static final AppConfig config = a;
}
