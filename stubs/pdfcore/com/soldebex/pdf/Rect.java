/*
 * Stand-in for the PDF core's rectangle (the native document engine can't be had here): a
 * handle (a) to x1, y1, x2, y2 in PDF units.
 */
package com.soldebex.pdf;

import com.soldebex.common.Handles;

public class Rect {
    public final long a;

    public Rect() {
        this(0.0, 0.0, 0.0, 0.0);
    }

    public Rect(double x1, double y1, double x2, double y2) {
        a = Handles.of(new double[]{x1, y1, x2, y2});
    }

    /** Wraps the rectangle of a handle. */
    public Rect(long handle) {
        a = handle;
    }

    static double[] box(long handle) {
        double[] box = Handles.get(handle);
        return box == null ? new double[4] : box;
    }

    public static double GetX1(long handle) {
        return box(handle)[0];
    }

    public static double GetY1(long handle) {
        return box(handle)[1];
    }

    public static double GetX2(long handle) {
        return box(handle)[2];
    }

    public static double GetY2(long handle) {
        return box(handle)[3];
    }

    public static double Width(long handle) {
        double[] box = box(handle);
        return Math.abs(box[2] - box[0]);
    }

    public static double Height(long handle) {
        double[] box = box(handle);
        return Math.abs(box[3] - box[1]);
    }

    /** Sets x1. */
    public void d(double value) {
        box(a)[0] = value;
    }

    /** Sets x2. */
    public void e(double value) {
        box(a)[2] = value;
    }

    /** Sets y1. */
    public void f(double value) {
        box(a)[1] = value;
    }

    /** Sets y2. */
    public void g(double value) {
        box(a)[3] = value;
    }
}
