/*
 * Stand-in for the PDF core's colour point (the native document engine can't be had here): a
 * handle (a) to up to four colour components from 0 to 1.
 */
package com.soldebex.pdf;

import com.soldebex.common.Handles;

public class ColorPt {
    public long a;

    /** A colour point with all four components 0. */
    public ColorPt() {
        a = ColorPtCreate(0.0, 0.0, 0.0, 0.0);
    }

    public ColorPt(double x, double y, double z) {
        a = ColorPtCreate(x, y, z, 0.0);
    }

    public ColorPt(double x, double y, double z, double w) {
        a = ColorPtCreate(x, y, z, w);
    }

    /** Wraps the colour point of a handle. */
    public ColorPt(long handle) {
        a = handle;
    }

    public static long ColorPtCreate(double x, double y, double z, double w) {
        return Handles.of(new double[]{x, y, z, w});
    }

    /** The component at the index (0 to 3). */
    public static double Get(long handle, int index) {
        double[] components = Handles.get(handle);
        return components == null ? 0.0 : components[index];
    }
}
