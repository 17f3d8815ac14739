/*
 * Wraps a double array in a final field, stored as given and not copied.
 */
package app.ink;

public final class PointBuffer {
    public final double[] pointBuffer;

    public PointBuffer(double[] pointBuffer) {
        this.pointBuffer = pointBuffer;
    }
}
