/*
 * Fixed pair of float width and height, set once at construction.
 */
package app.academia.models;

public final class FloatSize {
    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final float width;

    public final float height;
}
