package com.instabug.library.tracking;

/** What the kit's activity tracker counts: b.a.b is the number of activities started now. */
public final class k {
    /** The counts of one app run. */
    public static final class Counts {
        public volatile int b;
    }

    public static final k b = new k();

    public final Counts a = new Counts();

    private k() {
    }
}
