/*
 * Holds an android.graphics.Path together with integer left, top, right and bottom bounds, all in
 * final fields set once by the constructor.
 */
package app.ink;

import android.graphics.Path;

public final class PathRegion {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final Path path;

    public PathRegion(int left, int top, int right, int bottom, Path path) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.path = path;
    }
}
