/*
 * Stand-in for the PDF core's 2D matrix (part of the renderer that can't be had here): the handle
 * of the six numbers a, b, c, d, h, v that ViewerCore.GetDeviceTransform hands out.
 */
package com.soldebex.common;

public class Matrix2D {
    public final long a;

    public Matrix2D(long handle) {
        a = handle;
    }
}
