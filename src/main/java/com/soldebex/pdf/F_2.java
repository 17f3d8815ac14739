package com.soldebex.pdf;

/**
 * Kinds of touch gesture that PDFViewCtrl records in its field v2 (shrunk int constants, numbered
 * from 1 in the order a, b, c, d). A touch down resets the kind to d, no gesture begun yet, along
 * with the gesture's scale (y2) and offsets (x2, w2).
 */
public final class F_2 {
    /** No gesture begun yet: the kind every touch down starts from. */
    public static final int d = 4;

    private F_2() {
    }
}
