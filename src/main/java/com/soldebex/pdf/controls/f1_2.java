package com.soldebex.pdf.controls;

import annotation.EllipsizeTextListener;

/**
 * Listener that hands an event to its target; b tells which role it plays for the target c
 * (24: the ellipsize listener of an EllipsizeTextHolder).
 */
public final class f1_2 implements EllipsizeTextListener {
    public final int b;
    public final Object c;

    public f1_2(Object c, int b) {
        this.b = b;
        this.c = c;
    }
}
